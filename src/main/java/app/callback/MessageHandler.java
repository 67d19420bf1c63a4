/*
 * Empty handler type declaring no methods for implementers to supply.
 */
package app.callback;

public interface MessageHandler
{
}
