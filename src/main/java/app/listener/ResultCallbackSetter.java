/*
 * Setter-only interface through which a ResultCallback is handed to its implementer.
 */
package app.listener;

import app.callback.result.ResultCallback;

public interface ResultCallbackSetter
{
    void setResultCallback(ResultCallback callback);
}
