/*
 * Callback that receives a status given as one string value.
 */
package app.cache.store;

public interface StatusCallback {
    void onStatus(String status);
}
