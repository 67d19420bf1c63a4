/*
 * Callback with a single no-argument onFinish notification and no result.
 */
package app.callback;

public interface FinishCallback
{
    void onFinish();
}
