/*
 * Adds nothing to ActivityLifecycleListener; implementers supply its eight lifecycle methods.
 */
package app.listener;

public interface ActivityHandler extends ActivityLifecycleListener
{
}
