/*
 * Abstract callback with hooks for dispatch, success, failure and finish, each given the AdItem,
 * with dispatch also given the AdHost; fail comes from BaseAction.
 */
package ad.core.callback;

import ad.manager.AdHost;
import ad.manager.AdItem;

public abstract class CallbackVisitor extends BaseAction {
    public abstract void onDispatch(AdItem item, AdHost adHost);

    public abstract void onSuccess(AdItem item);

    public abstract void onFailure(AdItem item);

    public abstract void onFinish(AdItem item);
}
