/*
 * Listener told of failure with code and message, or bare success.
 */
package app.callback.result;

public interface ResultListener
{
    void onFailure(int errorCode, String message);
    void onSuccess();
}
