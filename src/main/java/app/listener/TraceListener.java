/*
 * Empty listener type declaring no methods for implementers to supply.
 */
package app.listener;

public interface TraceListener
{
}
