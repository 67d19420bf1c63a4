/*
 * Drives timed ad playback without any media player in this class: bindData loads the first
 * screenshot as a cover image, and once it loads, a one-second ticker advances a position by 1000
 * ms per tick and reports progress until it equals the slot-derived duration, then reports play
 * stats and stops. An integer playState (4 playing, 5 paused, 6 resumed, 10 completed, 11
 * released) decides whether pause and resume act. UI and callback work is posted to a main-thread
 * Handler, while the ticker runs on its own single-thread executor. The static accessors let the
 * anonymous runnables read and write the view's private fields. initViews has to run before
 * playback completes, because it creates the stats object that completion reports.
 */
package com.vivo.mobilead.player;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {
    private static final String TAG = AdVideoView.class.getSimpleName();
    // 1 initial, 4 playing, 5 paused, 6 resumed, 10 completed, 11 released
    private int playState = 1;
    /**
     * Non-null only while the ticker exists; stopProgressTimer shuts it down and nulls it so a
     * later startProgressTimer can build a fresh one.
     */
    private ScheduledExecutorService progressExecutor;
    /**
     * Playback position in ms, advanced by 1000 per tick on the main thread; stop() does not reset
     * it, so a resume continues from where the pause left it.
     */
    private int currentPosition;
    private AdImageView coverView;
    /**
     * Set in bindData to the slot's level times 1000, and stays 0 until then.
     */
    private int durationMs;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaCallback mediaCallback;
    private float touchDownY;
    private long lastPosition;
    /**
     * Starts true, so the first focus gain calls resume(), which does nothing unless the state is
     * 5 (paused).
     */
    private boolean resumeOnFocus = true;
    /**
     * Returned as is by getDuration when there is no ad data or slot info; otherwise it is
     * overwritten with the slot's level.
     */
    private int durationSeconds = 15;
    private AdInfo adData;
    private int totalDurationMs;
    private PlayStats statsReport;

    /**
     * Each static helper returns the value it stores or reads, so the runnables can update a field
     * inside an expression.
     */
    public static int setPlayState(VideoPlayerView play, int state) {
        play.playState = state;
        return state;
    }

    public static float setTouchDownY(VideoPlayerView play, float y) {
        play.touchDownY = y;
        return y;
    }

    public static int setCurrentPosition(VideoPlayerView play, int position) {
        play.currentPosition = position;
        return position;
    }

    public static MediaCallback getMediaCallback(VideoPlayerView play) {
        return play.mediaCallback;
    }

    public static int getPlayState(VideoPlayerView play) {
        return play.playState;
    }

    public static int getDurationMs(VideoPlayerView play) {
        return play.durationMs;
    }

    public static float getTouchDownY(VideoPlayerView play) {
        return play.touchDownY;
    }

    public static int getPlayPosition(VideoPlayerView play) {
        return play.currentPosition;
    }

    public static AdImageView getCoverView(VideoPlayerView play) {
        return play.coverView;
    }

    public static Handler getMainHandler(VideoPlayerView play) {
        return play.mainHandler;
    }

    public static ScheduledExecutorService getProgressExecutor(VideoPlayerView play) {
        return play.progressExecutor;
    }

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    /**
     * Marks the view released (11) at once, but posts the icon and keep-screen-on changes so that
     * they run on the main thread.
     */
    private void release() {
        try {
            setPlayState(this, 11);
            this.mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    VideoPlayerView.this.playIcon.setVisibility(8);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            Logger.logWarning(TAG, errorMessage + "");
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getDuration() {
        // With slot info, for example a level of 5, it stores 5 and returns 5000; without it, it
        // returns the stored value unchanged.
        AdInfo adInfo = this.adData;
        if (adInfo == null || adInfo.getSlotInfo() == null) {
            return this.durationSeconds;
        }
        this.durationSeconds = this.adData.getSlotInfo().getShakeLevel();
        return this.durationSeconds * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        // stop() sets lastPosition to 0, and no other method here writes it.
        return (int) this.lastPosition;
    }

    public boolean isPlaying() {
        return this.playState == 4 || this.playState == 6;
    }

    /**
     * statsReport is created in initViews, so that has to have run before this point; the stats
     * are reported with play status 1 before stop() tears the ticker down.
     */
    public void onPlayComplete() {
        setPlayState(this, 10);
        MediaCallback callback = this.mediaCallback;
        if (callback != null) {
            callback.onVideoCompletion();
        }
        PlayStats playStats = this.statsReport;
        playStats.playStatus = 1;
        AdReporter.reportPlayStats(playStats.adData, playStats.adSource, playStats.mediaId, playStats.positionId, 1, playStats.startPosition, playStats.endPosition, playStats.playDuration, null, playStats.extra);
        stop();
    }

    public void startPlayback() {
        // The state change and the ticker start are posted, so isPlaying() stays false until the
        // main thread runs this task.
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                        VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoStart();
                    }
                    VideoPlayerView.setPlayState(VideoPlayerView.this, 4);
                    VideoPlayerView.this.playIcon.setVisibility(8);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[0], 0), errorMessage + "");
                }
            }
        });
    }

    // Ticks once per second, advancing the position until it reaches the configured duration.
    public void startProgressTimer() {
        // The null guard keeps repeated calls, such as the direct call and the one inside
        // startPlayback's posted task after a cover loads, from stacking a second ticker while one
        // exists.
        if (this.progressExecutor == null) {
            this.progressExecutor = Executors.newSingleThreadScheduledExecutor();
            this.progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Checks whether the executor has been removed or shut down, which means
                    // stopProgressTimer has run, and calls stop() in that case.
                    if (VideoPlayerView.getProgressExecutor(VideoPlayerView.this) == null || VideoPlayerView.getProgressExecutor(VideoPlayerView.this).isShutdown()) {
                        VideoPlayerView.this.stop();
                    }
                    // Uses exact equality. Worked example: with durationMs 3000, ticks at 0, 1 and
                    // 2 s post progress and move the position to 1000, 2000 and 3000, and the tick
                    // at 3 s posts completion. With durationMs still 0, the first tick completes
                    // at once.
                    if (VideoPlayerView.getPlayPosition(VideoPlayerView.this) == VideoPlayerView.getDurationMs(VideoPlayerView.this)) {
                        VideoPlayerView.getMainHandler(VideoPlayerView.this).post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                VideoPlayerView.this.onPlayComplete();
                                // Removes this completion task from the handler queue once it has
                                // run.
                                VideoPlayerView.getMainHandler(VideoPlayerView.this).removeCallbacks(this);
                            }
                        });
                        return;
                    }
                    // The position only advances inside this posted task, and only while a
                    // MediaCallback is set, so without a callback the position never reaches the
                    // duration.
                    VideoPlayerView.getMainHandler(VideoPlayerView.this).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                                VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoProgress(VideoPlayerView.getPlayPosition(VideoPlayerView.this), VideoPlayerView.this.getDuration());
                                VideoPlayerView videoPlayerView = VideoPlayerView.this;
                                VideoPlayerView.setCurrentPosition(videoPlayerView, VideoPlayerView.getPlayPosition(videoPlayerView) + 1000);
                            }
                        }
                    });
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public void stopProgressTimer() {
        try {
            if (this.progressExecutor != null) {
                // shutdownNow interrupts a running tick, and nulling the field lets
                // startProgressTimer create a new executor on the next resume.
                this.progressExecutor.shutdownNow();
                this.progressExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (this.resumeOnFocus) {
                resume();
            }
            return;
        }
        // Remembers whether playback was running when focus was lost, so that regaining focus
        // resumes only a video that was actually playing.
        this.resumeOnFocus = isPlaying();
        pause();
    }

    @Override
    public void setMediaCallback(MediaCallback callback) {
        this.mediaCallback = callback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; only these two are handled,
                // and every other action returns false.
                if (action != 0) {
                    if (action == 1) {
                        float y = motionEvent.getY();
                        // A vertical move beyond 5dp counts as a swipe, not a click
                        if (!intercept && Math.abs(y - VideoPlayerView.getTouchDownY(VideoPlayerView.this)) > DensityUtils.dip2px(VideoPlayerView.this.getContext(), 5.0f)) {
                            return true;
                        }
                    }
                } else {
                    // Records the starting Y so that the ACTION_UP branch can measure the vertical
                    // distance of the gesture.
                    VideoPlayerView.setTouchDownY(VideoPlayerView.this, motionEvent.getY());
                }
                // Returning false leaves the event to the view's normal handling, so taps still
                // turn into clicks; with intercept set, the listener never consumes.
                return false;
            }
        });
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    @Override
    public void pause() {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only the playing (4) and resumed (6) states can pause; a pause in any other
                    // state is silently ignored.
                    if (VideoPlayerView.getPlayState(VideoPlayerView.this) == 4 || VideoPlayerView.getPlayState(VideoPlayerView.this) == 6) {
                        if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                            VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoPause();
                        }
                        VideoPlayerView.this.playIcon.setVisibility(8);
                        VideoPlayerView.setPlayState(VideoPlayerView.this, 5);
                        VideoPlayerView.this.setKeepScreenOn(false);
                        // Stopping the ticker freezes currentPosition, which is what lets resume()
                        // continue from the same point.
                        VideoPlayerView.this.stopProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    Logger.logWarning(StringDecryptor.decrypt2(new byte[0], 10), errorMessage + "");
                }
            }
        });
    }

    @Override
    public void stop() {
        // Only lastPosition is reset here; currentPosition keeps its value after the ticker and
        // the view are released.
        this.lastPosition = 0;
        stopProgressTimer();
        release();
    }

    @Override
    public void resume() {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused view (5) resumes; a completed (10) or released (11) one stays
                    // stopped.
                    if (VideoPlayerView.getPlayState(VideoPlayerView.this) == 5) {
                        if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                            VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoResume();
                        }
                        VideoPlayerView.this.playIcon.setVisibility(8);
                        VideoPlayerView.setPlayState(VideoPlayerView.this, 6);
                        VideoPlayerView.this.setKeepScreenOn(true);
                        VideoPlayerView.this.startProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[0], 135), errorMessage + "");
                }
            }
        });
    }

    @Override
    public void initViews() {
        this.coverView = new AdImageView(getContext());
        // The two -1 values are MATCH_PARENT, so the cover image fills the whole view.
        this.coverView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.coverView.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdConfig adConfig) {
                // Taps on the cover are forwarded as a click on the whole player view.
                VideoPlayerView.this.performClick();
            }
        });
        addView(this.coverView);
        // The value is opaque black in ARGB, shown around the cover while it loads.
        setBackgroundColor(-16777216);
        // PlayStats is created before initLayout, which onPlayComplete relies on when it reports.
        this.statsReport = new PlayStats();
        initLayout();
    }

    @Override
    public void bindData(AdInfo adInfo) {
        this.adData = adInfo;
        AdAppInfo imageInfo = adInfo.getImageInfo();
        String imageUrl = "";
        // Only the first screenshot is used as the cover; with no screenshots the URL stays empty,
        // no image load starts, and bindData itself never starts playback.
        if (!(imageInfo == null || imageInfo.getScreenshots() == null || imageInfo.getScreenshots().size() <= 0)) {
            imageUrl = (String) imageInfo.getScreenshots().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImageWithListener(imageUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    VideoPlayerView.getCoverView(VideoPlayerView.this).setImageBitmap(bitmap);
                    if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                        VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoPrepared();
                    }
                    // Playback and the ticker start only after the cover bitmap has loaded, so a
                    // failed load leaves the view in state 1.
                    VideoPlayerView.this.startPlayback();
                    VideoPlayerView.this.startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    String message = StringDecryptor.decrypt2(new byte[0], 183) + vivoAdError.getErrorMsg();
                    // A failed cover load only logs the error and reports onVideoError with a
                    // fixed code; no ticker is started.
                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[0], 222), message);
                    if (VideoPlayerView.getMediaCallback(VideoPlayerView.this) != null) {
                        VideoPlayerView.getMediaCallback(VideoPlayerView.this).onVideoError(40214, 0, vivoAdError.getErrorMsg());
                    }
                }
            });
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            // Example: a level of 5 gives durationMs 5000, and the ticker completes after its
            // sixth tick, at 5 s.
            this.durationMs = slotInfo.getShakeLevel() * 1000;
            this.totalDurationMs = slotInfo.getShakeThreshold();
            // totalDurationMs is raised to at least durationMs; a threshold of 3000 with
            // durationMs 5000 becomes 5000.
            if (this.totalDurationMs < this.durationMs) {
                this.totalDurationMs = this.durationMs;
            }
        }
    }
}
