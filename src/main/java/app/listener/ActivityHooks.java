/*
 * Empty extension of ActivityLifecycleListener, inheriting all eight lifecycle callbacks.
 */
package app.listener;

public interface ActivityHooks extends ActivityLifecycleListener
{
}
