/*
 * Mirrors PlayerController's shape: source and ReadyCallback setters, init, start, stop, and an
 * int state query.
 */
package app.listener;

import app.callback.ReadyCallback;

public interface StateController
{
    void setSource(String source);
    void setReadyCallback(ReadyCallback callback);

    void start();
    void stop();

    int getState();
    void init();
}
