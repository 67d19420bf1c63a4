/*
 * When the ad item reports it was closed, this drops that item's cached native view and ad data
 * from the manager by id, asks the manager to release video playback, and swallows any error.
 */
package ad.agent.manager;

import ad.manager.AdItem;

public class AdCloseCallback implements AdItem.CloseListener {
    public final NativeAdLoadListener listener;
    public AdCloseCallback(NativeAdLoadListener agent) {
        this.listener=agent;
    }
    @Override
    public void onClosed() {
        try {
            listener.manager.mNativeViews.remove(listener.adItem.getId());
            listener.manager.mNativeBeans.remove(listener.adItem.getId());
            listener.manager.closeMsg(listener.adItem);
        }catch (Throwable throwable){}
    }
}
