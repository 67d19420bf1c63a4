package ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainer extends AdHost {
    @Override
    void addADView(View v, String str);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
