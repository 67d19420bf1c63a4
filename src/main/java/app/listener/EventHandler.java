/*
 * Registers a Callback2, the one-method onFinish callback, on the implementer.
 */
package app.listener;

import app.callback.Callback2;

public interface EventHandler
{
    void setCallback(Callback2 callback);
}
