/*
 * Abstract base for the callback classes here; calling fail throws a NullPointerException unless a
 * subclass overrides it.
 */
package ad.core.callback;

public abstract class BaseAction implements Callback {
    public void fail(int errorCode) {
        throw null;
    }
}
