/*
 * Empty result type declaring no methods or fields at all.
 */
package app.callback.result;

public interface Result
{
}
