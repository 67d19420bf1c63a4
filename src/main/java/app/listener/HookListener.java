/*
 * Empty listener type; declares no methods for implementers to provide.
 */
package app.listener;

public interface HookListener
{
}
