/*
 * Empty callback type with no methods, registered through ValueCallbackSetter.
 */
package app.callback;

public interface ValueCallback
{
}
