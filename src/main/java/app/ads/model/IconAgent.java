package app.ads.model;

/**
 * Hears the video of a native ad: the agent forwards its video view's events to it.
 */
public interface IconAgent {
    /**
     * The only event that carries details. The others each mark a playback state.
     */
    void onVideoError(int code, String msg);

    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdContinuePlay();

    void onVideoAdPaused();

    void onVideoAdComplete();
}
