/*
 * A callback that receives a single string value through onResult.
 */
package app.cache.store;

public interface ConfigCallback {
    void onResult(String value);
}
