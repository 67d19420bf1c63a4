/*
 * Abstract callback with start, pause, resume, stop, skip and finish hooks, each given only the
 * AdItem; fail is inherited from BaseAction unchanged.
 */
package ad.core.callback;

import ad.manager.AdItem;

public abstract class StateVisitor extends BaseAction {
    public abstract void onStart(AdItem item);

    public abstract void onPause(AdItem item);

    public abstract void onResume(AdItem item);

    public abstract void onStop(AdItem item);

    public abstract void onSkip(AdItem item);

    public abstract void onFinish(AdItem item);
}
