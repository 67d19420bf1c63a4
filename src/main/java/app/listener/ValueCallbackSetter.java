/*
 * Setter-only interface through which a ValueCallback is handed to its implementer.
 */
package app.listener;

import app.callback.ValueCallback;

public interface ValueCallbackSetter
{
    void setValueCallback(ValueCallback callback);
}
