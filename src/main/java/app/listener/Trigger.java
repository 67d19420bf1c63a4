/*
 * Single-action interface; calling fire runs whatever the implementer defines.
 */
package app.listener;

public interface Trigger
{
    void fire();
}
