package ad.bridge.core;

import android.support.util.iUtaV;

import ad.bridge.sdk.messaging.event.AppHolder;
import ad.bridge.sdk.messaging.event.Message;
import ad.bridge.sdk.messaging.event.Payload;

public class SdkCallback implements AppHolder.Callback {

    static {
        iUtaV.classes3Init0(619);
    }

    @Override
    public native void O0ooo0O(Message message, Payload payload);

}
