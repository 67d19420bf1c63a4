/*
 * Empty callback type; PlayerController and StateController both accept one.
 */
package app.callback;

public interface ReadyCallback
{
}
