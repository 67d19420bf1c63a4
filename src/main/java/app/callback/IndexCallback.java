/*
 * Callback receiving a single int index through its callback method.
 */
package app.callback;

public interface IndexCallback
{
    void callback(int index);
}
