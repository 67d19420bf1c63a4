/*
 * Setup takes a context and a string id, register takes an int id and a handler, and setEnabled
 * takes a flag and a string id.
 */
package app.listener;

import app.callback.MessageHandler;

import android.content.Context;

public interface Tracker {
    void initWith(Context context, String placementId);

    void register(int placementId, MessageHandler handler);

    void setEnabled(boolean enabled, String placementId);
}
