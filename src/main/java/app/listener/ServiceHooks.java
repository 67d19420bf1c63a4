/*
 * Empty hooks type with no methods for implementers to supply.
 */
package app.listener;

public interface ServiceHooks
{
}
