/*
 * Playback control with a source string, ReadyCallback registration, play and pause, and an int
 * playback state query.
 */
package app.listener;

import app.callback.ReadyCallback;

public interface PlayerController 
{
    void setReadyCallback(ReadyCallback callback);
    void setSource(String source);

    void play();
    void pause();
    int getPlaybackState();
    void init();
}
