/*
 * Generic sink type parameterized by T but declaring no methods.
 */
package app.callback.result;

public interface EventSink<T>
{
}
