/*
 * Setter-only interface for handing a BoxCallback to its implementer.
 */
package app.listener;

import app.callback.BoxCallback;

public interface BoxCallbackSetter
{
    void setBoxCallback(BoxCallback callback);
}
