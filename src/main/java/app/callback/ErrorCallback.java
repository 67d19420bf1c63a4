/*
 * Empty callback type with no methods; ChannelController.setErrorCallback accepts it.
 */
package app.callback;

public interface ErrorCallback 
{
}
