/*
 * Empty callback type with no methods, passed to BoxCallbackSetter.setBoxCallback.
 */
package app.callback;

public interface BoxCallback
{
}
