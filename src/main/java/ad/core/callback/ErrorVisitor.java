/*
 * Abstract callback with six hooks (error, timeout, retry, cancel, close and load), each taking
 * only the AdItem; fail is inherited from BaseAction unchanged.
 */
package ad.core.callback;

import ad.manager.AdItem;

public abstract class ErrorVisitor extends BaseAction {
    public abstract void onError(AdItem item);

    public abstract void onTimeout(AdItem item);

    public abstract void onRetry(AdItem item);

    public abstract void onCancel(AdItem item);

    public abstract void onClose(AdItem item);

    public abstract void onLoad(AdItem item);
}
