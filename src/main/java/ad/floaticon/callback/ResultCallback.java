/*
 * Callback that reports whether an operation succeeded, with a message.
 */
package ad.floaticon.callback;

public interface ResultCallback {
    void onResult(boolean isSuccess, String msg);
}
