/*
 * View-side hooks for init, readiness, string messages, int state codes, and errors with code and
 * message.
 */
package app.listener;

public interface ViewController 
{
    void onViewMessage(String message);

    void onViewState(int stateCode);

    void onViewError(int errorCode, String message);

    void init();

    void onViewReady();
}
