/*
 * Callbacks a container implements to control an ad view: close listener, show and click events,
 * ad binding.
 */
package ad.view.base;

import ad.manager.AdHost;

/**
 * AdView容器可以实现该类达到自由控制的目的，
 */
public interface AdViewCallback {

    /**
     * Registers the listener that receives the ad's close event.
     */
    public void setCloseListener(CloseListener closeListener);

    /**
     * 广告被显示出来回调
     */
    void onShow();

    /**
     * 广告被点击之后的回调
     */
    void onClick();

    /**
     * 当给comp传递广告数据的时候
     *
     * @param adHost
     */
    public void bindAd(AdHost adHost);
}
