/*
 * Service listener notified on creation with a Context, and separately with string messages.
 */
package app.listener;

import android.content.Context;

public interface ServiceListener
{
    void onServiceCreated(Context context);
    void onServiceMessage(String message);
}
