/*
 * Empty listener type declaring no methods at all for implementers.
 */
package app.listener;

public interface SlotListener
{
}
