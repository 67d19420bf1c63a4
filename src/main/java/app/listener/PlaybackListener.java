/*
 * One callback, onShow, with no arguments and no result.
 */
package app.listener;

public interface PlaybackListener {
    void onShow();
}
