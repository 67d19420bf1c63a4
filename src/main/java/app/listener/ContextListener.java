/*
 * Listener notified with a Context, optionally paired with a string message.
 */
package app.listener;

import android.content.Context;

public interface ContextListener
{
    void onContextReady(Context context);
    void onContextMessage(Context context, String message);
}
