/*
 * Setter-only interface through which a BaseCallback is handed to an implementer.
 */
package app.listener;

import app.callback.BaseCallback;

public interface BaseCallbackSetter
{
    void setBaseCallback(BaseCallback callback);
}
