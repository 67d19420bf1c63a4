/*
 * Callback fired when an ad is closed.
 */
package ad.view.base;

public interface CloseListener {
    /**
     * 广告被关闭的回调
     */
    void onClose();
}
