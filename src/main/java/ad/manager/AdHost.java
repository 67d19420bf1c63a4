package ad.manager;

import android.app.Activity;
import android.view.View;

/**
 * Where an ad's view goes: the game's container for an open request, or the hub's layer.
 */
public interface AdHost {
    /**
     * The hub's host uses tag as the key of its layer; a host may also ignore it.
     */
    void addADView(View view, String tag);

    Activity getActivity();
}
