/*
 * Abstract channel with a public enabled flag; subclasses implement dispatch of an AdConfig to a
 * Listener, which declares no methods.
 */
package ad.core.callback;

import ad.manager.AdConfig;

public abstract class Channel {
    public boolean enabled;

    public abstract void dispatch(AdConfig config, Listener listener);

    public interface Listener {
    }
}
