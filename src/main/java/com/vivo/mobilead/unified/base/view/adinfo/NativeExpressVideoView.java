/*
 * Wraps a supplied video player in an express ad view. The constructor adds the player as a child,
 * registers a listener, and starts playback only when the network-type query returns 100. The
 * listener passes start, pause, completion and error events to the inherited mediaListener when
 * one is set. On each start it also reports an impression built from the stored token, source,
 * report URL and bidding flag. destroy releases the player.
 */
package com.vivo.mobilead.unified.base.view.adinfo;

import app.codec.xor.StringCodec;
import adsdk.media.video.player.widget.VideoPlayer;
import adsdk.media.video.player.widget.VideoPlayerListener;
import adsdk.media.video.error.model.VideoError;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ImpressionHelper;
import com.vivo.mobilead.util.NetworkTypeHelper;

/**
 * 此类用于展示模版视频广告的View
 */
public class NativeExpressVideoView extends VivoNativeExpressView{

    private VideoPlayer videoPlayer;
    private String adToken;
    private String adSource;
    private String reportUrl;
    /**
     * True whenever a bidding object was passed to the constructor; it is used only as the last
     * argument of the impression report.
     */
    private boolean bidding;


    /**
     * @param videoPlayer native express 视频类型的View
     * @param bidding 是否竞价广告
     */
    public NativeExpressVideoView(Context context, VideoPlayer videoPlayer, String adToken,
                                  String adSource, String reportUrl, IBidding bidding){

        super(context, null, bidding);
        this.videoPlayer = videoPlayer;
        this.adToken = adToken;
        this.adSource = adSource;
        this.reportUrl = reportUrl;
        // Only whether bidding was given is kept here, while the object itself goes to the parent
        // constructor.
        this.bidding = (bidding != null);

        // With a null player the view stays empty and no listener is registered, so no media
        // callbacks or impressions follow.
        if (videoPlayer != null){
            setBackgroundColor(Color.WHITE);

            addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            videoPlayer.setVideoListener(videoListener);
            // Playback starts automatically only for network type 100; for any other value the
            // player is added but not started here.
            if (NetworkTypeHelper.queryNetworkType(context)==100){
                videoPlayer.play();
            }
        }

    }

    @Override
    public void destroy(){
        // A null player was never added or started, so there is nothing to release.
        if (videoPlayer != null){
            videoPlayer.destroy();
        }
    }


    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor registers it.
     */
    private VideoPlayerListener videoListener = new VideoPlayerListener() {
        // Init, ready, loading, cached, page open and page close events are ignored.
        @Override
        public void onVideoInit(VideoPlayer cacheSourceVideoPlayer) {

        }

        @Override
        public void onVideoReady(VideoPlayer cacheSourceVideoPlayer, long totalDurationMs) {

        }

        @Override
        public void onVideoLoading(VideoPlayer cacheSourceVideoPlayer) {

        }

        @Override
        public void onVideoCached(VideoPlayer cacheSourceVideoPlayer) {

        }

        @Override
        public void onVideoStart(VideoPlayer cacheSourceVideoPlayer) {
            if (mediaListener != null){
                mediaListener.onVideoStart();
            }
            String adTypeCode = String.valueOf(AdConstants.AdDefaults.adType);
            // Runs on every start callback, so each start the player sends produces another
            // impression report.
            ImpressionHelper.reportImpression(StringCodec.decode(new byte[]{-16}, 196), adTypeCode, adToken, adSource, reportUrl, 1, bidding);
        }

        @Override
        public void onVideoPause(VideoPlayer cacheSourceVideoPlayer) {
            if (mediaListener != null){
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(VideoPlayer cacheSourceVideoPlayer) {
            if (mediaListener != null){
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(VideoPlayer cacheSourceVideoPlayer,  VideoError videoError) {
            if (mediaListener != null){
                // Falls back to code -1 when the player supplies no error object; otherwise the
                // code and message are copied from it.
                VivoAdError vivoAdError = new VivoAdError(-1, "");
                if (videoError != null) {
                    vivoAdError = new VivoAdError(videoError.getCode(), videoError.getMessage());
                }
                mediaListener.onVideoError(vivoAdError);
            }
        }

        @Override
        public void onVideoPageOpen(VideoPlayer cacheSourceVideoPlayer) {

        }

        @Override
        public void onVideoPageClose(VideoPlayer cacheSourceVideoPlayer) {

        }
    };

}
