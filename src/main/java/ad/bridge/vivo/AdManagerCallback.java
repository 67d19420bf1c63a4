package ad.bridge.vivo;

import ad.bridge.channel.touch.TouchAgent;
import android.support.util.iUtaV;

public class AdManagerCallback implements TouchAgent.Listener {

    public final AdManager manager;

    static {
        iUtaV.classes3Init0(164);
    }

    public AdManagerCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void O0ooo0O();

}
