/*
 * Abstract callback holding a public Channel; subclasses implement attaching an AdItem, a
 * four-string send, forwarding an item to an AdHost, and flush.
 */
package ad.core.callback;

import ad.manager.AdHost;
import ad.manager.AdItem;

public abstract class Transaction extends BaseAction {
    public Channel channel;

    public abstract void attach(AdItem item);

    public abstract void send(String arg0, String arg1, String arg2, String arg3);

    public abstract void forward(AdItem item, AdHost adHost);

    public abstract void flush();
}
