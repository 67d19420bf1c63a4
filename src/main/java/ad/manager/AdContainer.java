/*
 * Extends AdHost with access to the parent ViewGroup that holds tagged ad views.
 */
package ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainer extends AdHost {
    @Override
    void addADView(View view, String tag);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
