/*
 * Abstract callback with begin, update, end and finish hooks, each taking an AdItem; fail is
 * inherited from BaseAction.
 */
package ad.core.callback;

import ad.manager.AdItem;

public abstract class EventVisitor extends BaseAction {
    public abstract void onBegin(AdItem item);

    public abstract void onUpdate(AdItem item);

    public abstract void onEnd(AdItem item);

    public abstract void onFinish(AdItem item);
}
