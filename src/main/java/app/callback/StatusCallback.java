/*
 * Empty status callback type with no methods to implement.
 */
package app.callback;

public interface StatusCallback
{
}
