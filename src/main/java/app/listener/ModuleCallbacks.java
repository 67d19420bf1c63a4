/*
 * Empty extension of ActivityLifecycleListener, adding no methods beyond the inherited eight.
 */
package app.listener;

public interface ModuleCallbacks extends ActivityLifecycleListener
{
}
