/*
 * Turns a view holder's bind request into a manager registration, passing the holder's root view,
 * clickable views and layout params together with this listener's ad item and the ad data.
 */
package ad.agent.manager;

import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class AdRegistrar implements  AdClickType.AdBinderListener{
    public final NativeAdLoadListener listener;
    public final NativeAdData adData;
    public AdRegistrar(NativeAdLoadListener listener, NativeAdData adData) {
        this.listener=listener;this.adData=adData;
    }
    @Override
    public void registerAd(NativeViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
        // The holder's view is cast to ViewGroup, so a holder whose view is not a ViewGroup throws
        // here.
        listener.manager.registerView((ViewGroup) holder.getView(), clickableViews, listener.adItem, params, adData);
    }

}
