/*
 * Callback that is handed a key and its value as strings.
 */
package app.cache.store;

public interface ResultCallback {
    void onCallBack(String key, String value);
}
