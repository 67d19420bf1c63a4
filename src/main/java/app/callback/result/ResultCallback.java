/*
 * Callback receiving a single String result; ResultCallbackSetter registers one.
 */
package app.callback.result;

public interface ResultCallback
{
    void onResult(String result);
}
