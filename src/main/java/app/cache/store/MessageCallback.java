/*
 * Callback that receives a single message string when one occurs.
 */
package app.cache.store;

public interface MessageCallback {
    void onMessage(String message);
}
