/*
 * Empty extension of ActivityLifecycleListener; it declares no methods of its own.
 */
package app.listener;

public interface ActivityListener extends ActivityLifecycleListener
{
}
