/*
 * Empty callback type with no methods; LoadController.setTaskCallback accepts it.
 */
package app.callback;

public interface TaskCallback
{
}
