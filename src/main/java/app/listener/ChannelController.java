/*
 * Controls a channel: selection by id, error reporting through an ErrorCallback, lifecycle calls,
 * and sending string messages.
 */
package app.listener;

import app.callback.ErrorCallback;

public interface ChannelController
{
    void selectChannel(String channelId);
    void onChannelError(String message);
    void setErrorCallback(ErrorCallback callback);

    void start();
    void stop();
    void init();
    void cancel();

    void sendMessage(String message);
}
