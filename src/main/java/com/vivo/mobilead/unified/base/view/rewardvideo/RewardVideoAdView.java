/*
 * Runs one full-screen reward-video ad. bindAd copies the ad model and slot configuration into
 * fields, walks the template's virtual-view tree to capture the video, mute, countdown, title and
 * app-info views, registers this view for template events and starts the video. The callbacks in
 * videoCallback drive the countdown, detect stalls, and grant the reward once through the shared
 * rewardGranted flag when the position reaches rewardSeconds or the video completes. exposureMode
 * picks when the show is reported: on the first pre-draw, at video start, or from a 100 ms poll
 * that waits for a positive position. Template events arrive in process(), media-controller clicks
 * in onClick, onSlideClick and onWidgetClick, and closing runs through handleCloseRequest and
 * handleAdAction to an end page, end card or landing page, with finishAd finishing the Activity.
 * bindAd must run before playback, touch or close methods, because many of them read adModel
 * directly.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dislike.popup.DislikeBuilder;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ClickInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.info.constants.AdDefaults;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeAdTracker;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodeConverter;
import com.vivo.mobilead.unified.base.touch.TouchCallback;
import com.vivo.mobilead.unified.base.touch.helper.ViewActionHelper;
import com.vivo.mobilead.unified.base.view.AdFrameImage;
import com.vivo.mobilead.unified.base.touch.widget.AdMediaController;
import com.vivo.mobilead.unified.base.touch.widget.AdRatingView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.touch.widget.AdVideoView;
import com.vivo.mobilead.unified.base.view.AdCtaPopupView;
import com.vivo.mobilead.unified.base.view.AdPopupLayout;
import com.vivo.mobilead.unified.base.view.OverlayHintView;
import com.vivo.mobilead.unified.base.view.popup.AdPopupView;
import com.vivo.mobilead.unified.base.view.popup.item.PopupItem;
import com.vivo.mobilead.unified.base.view.popup.listener.ItemClickListener;
import com.vivo.mobilead.unified.base.view.overlay.AdCoverView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoPlayCallback;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdShowUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DelayedTaskScheduler;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.ReportDispatcher;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RewardVideoAdView extends BaseAdView implements IEventProcessor, TouchCallback {
    /**
     * Total video length in milliseconds, as last passed to onProgress; onPlayCompleted falls back
     * to it once videoView has been released and set to null.
     */
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase closeView;
    public AdVideoView videoView;
    public AdTextView endCardView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage actionImage;
    private NativeText tipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public AdMediaController mediaController;
    public AdFrameImage muteButton;
    public AdInfo adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread poller created anew by every startProgressTimer call; it is shut down either
     * by its own task once a positive position is seen or by stopPlayback.
     */
    private ScheduledExecutorService scheduler;
    public String sourceAppend;
    private boolean renderReported;
    public int sourceType;
    /**
     * Return value of the last AdActionHelper.handleActionWithCallback call in handleViewClick;
     * later click reports copy it into their AdConfig, so a report made before any handled click
     * carries 0.
     */
    public int actionResult;
    private boolean windowFocused;
    public String adId;
    private String reportId;
    /**
     * Screen coordinates of the most recent touch event of any kind, written after the normal
     * dispatch; reportRewardClick uses them in place of the coordinates its caller passed.
     */
    private int rawTouchXValue;
    private int rawTouchYValue;
    private String videoUrl;
    public boolean completed;
    /**
     * Comes from the slot's sub type in bindAd and is forced to 0 by bindVideoParams unless the ad
     * type is 9 with a video URL. Mode 0 and 1 report from the progress poll, 2 at video start, 3
     * at the first pre-draw.
     */
    private int exposureMode;
    private boolean videoFailed;
    private boolean jumpIntercepted;
    public boolean dialogShowing;
    public boolean retainDialogEnabled;
    /**
     * Set when playback must reload later, after an error while offline or a play-state change
     * while the window lacks focus; onWindowFocusChanged reloads and resume() seeks to
     * resumePosition, and each clears the flag.
     */
    private boolean pendingResume;
    private DislikeDialog dislikeDialog;
    /**
     * Position captured from the video view at the last error, so resume() can seek back to it
     * after a deferred reload.
     */
    private long resumePosition;
    public long currentPosition;
    private boolean playableAd = false;
    public boolean muted = false;
    private boolean finished = false;
    private boolean endPageError = false;
    private boolean endPageLoaded = false;
    /**
     * Guard for onRewardVerify: every grant path checks it, sets it to true, and only then calls
     * the listener, so a later path sees it set and skips the callback.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Becomes true once playback passes the skip threshold or the video fails; handleCloseRequest
     * then shows the retain popup instead of ending the ad straight away.
     */
    private boolean nearEnd = false;
    public boolean endPageReady = false;
    private int skipThresholdPercent = 80;
    /**
     * Number of onProgress calls between stall checks, taken from the slot's close-delay value in
     * bindAd; it is used as a modulus, so it has to stay positive.
     */
    private int reportInterval = 5;
    /**
     * Seconds of playback needed for the reward; with 0 the reward is granted as soon as the video
     * starts.
     */
    private int rewardSeconds = 30;
    private int progressTicks = 0;
    private long lastPosition = 0L;
    /**
     * Seconds shown by the countdown, capped at the video length by updateCountdown.
     */
    private int countdownSeconds = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds the end-page close button waits before showEndPage forces it visible; 0 or less
     * shows it at once.
     */
    private long delaySeconds = 0L;
    /**
     * While false, process() swallows every template event. bindAd clears it, onPrepared and
     * onVideoError set it, and the last half second of playback clears it again until the delayed
     * re-enable runs.
     */
    private boolean playbackReady = false;
    private boolean actionEnabled = true;
    private boolean statsReported = false;
    /**
     * Records whether the last end page was shown automatically; onBackPressed uses it to decide
     * between returning to the video and finishing the ad.
     */
    private boolean endPageAuto = false;
    private boolean autoShowEnd = true;
    /**
     * Timestamp of the exposure, used as the key for DelayedTaskScheduler scheduling, click
     * notification and cancellation.
     */
    public long startTime = 0L;
    private Context context;
    private AdContainer adContainer;
    private int orientation;
    private boolean landscape;
    private OverlayHintView overlayView;
    /**
     * Popup used as the retain dialog. bindAd replaces the constructor's default with an
     * AdCtaPopupView when the slot's push count is 1 and its ad style is not 1.
     */
    private AdPopupView<AdInfo> cardView;
    public AdCoverView rewardLayout;

    private AdActionHelper.ActionCallback clickListener = new AdActionHelper.ActionCallback() {
        // Passed to AdActionHelper.handleActionWithCallback as the callback; when it runs,
        // playable ads open the end page and all others open the landing page, both flagged as not
        // from a button with action type 1.
        @Override
        public void onActionHandled(AdInfo adInfo) {
            if (playableAd) {
                showEndPage(false, 1);
            } else {
                openLandingPage(false, 1);
            }
        }

        // Every branch that returns true has already sent the user to the end page or landing page
        // itself; returning false leaves the click to the helper. Branches are tried in order, so
        // playable ads never reach the download checks.
        @Override
        public boolean interceptAction(AdInfo adInfo) {
            if (playableAd) {
                showEndPage(false, 1);
                return true;
            }
            // Direct-landing ads go straight to the landing page, and jumpIntercepted records that
            // this click was redirected.
            if (adInfo.isDirectLanding()) {
                jumpIntercepted = true;
                openLandingPage(false, 1);
                return true;
            }
            AppInfo appInfo = adInfo.getDownloadInfo();
            if (playableAd && appInfo != null && appInfo.getDownloadMode() == 1) {
                showEndPage(false, 1);
                return true;
            }
            // An ad with download mode 1 and direct landing whose package is not installed on the
            // device is also redirected to the landing page.
            if (appInfo != null && appInfo.getDownloadMode() == 1 && adInfo.isDirectLanding()
                    && !AppJumpUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                jumpIntercepted = true;
                openLandingPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by the retain popup and the dislike popup, so showing any of them pauses playback
     * through onDialogShown.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };

    /**
     * Dismissing any of those popups clears dialogShowing and then resumes playback through
     * onDialogDismissed.
     */
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };

    /**
     * Receives every playback event of the bound AdVideoView; bindVideoParams installs it before
     * load and start.
     */
    public VideoPlayCallback videoCallback = new VideoPlayCallback() {
        // Ensures the re-enable runnable is posted only once for this callback, even though
        // onProgress keeps reporting positions inside the last 500 ms.
        public boolean clickEnablePosted = false;
        public Runnable enableClickRunnable = new Runnable() {
            @Override
            public void run() {
                markPlaybackReady();
            }
        };

        // A failed video is treated as near its end, so a close request shows the retain popup,
        // and playbackReady is set so template events keep working without video.
        @Override
        public void onVideoError(int what, int extra, String message) {
            nearEnd = true;
            videoFailed = true;
            markPlaybackReady();
            hideCountdownViews();
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorCodeConverter.convert(what), message));
            }
            AdVideoView video = videoView;
            if (video != null) {
                resumePosition = video.getLastPosition();
            }
            // Without a network the reload is deferred; onWindowFocusChanged performs it when
            // focus returns, because resume() skips every step while videoFailed is set.
            if (!NetworkTypeHelper.isNetworkAvailable(getContext())) {
                pendingResume = true;
            }
            AdReporter.reportVideoError(adModel, 1, sourceAppend, adId);
        }

        // updateCountdown has to run first so countdownSeconds holds the capped value before the
        // full countdown is drawn with 0 seconds elapsed.
        @Override
        public void onPrepared() {
            updateCountdown();
            updateCountdownText(countdownSeconds, 0L);
            markPlaybackReady();
        }

        @Override
        public void onVideoCompletion() {
            onPlayCompleted();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        // Hides the cover, notifies the media listener of start and play, handles exposure modes 0
        // and 2 and an immediate reward, then starts the overlay hint and the exposure poll.
        @Override
        public void onVideoStart() {
            AdVideoView video = videoView;
            if (video != null) {
                video.hideCover();
            }
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            // In mode 0 the listener hears onAdShow here, while the show report itself waits for
            // reportExposure from the poll.
            if (exposureMode == 0) {
                UnifiedVivoRewardVideoAdListener adListener = rewardListener;
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
            // With rewardSeconds at 0 the reward cannot wait for onProgress, so it is granted here
            // and the countdown gives way to the tip text.
            if (!rewardGranted && rewardSeconds == 0) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener adListener = rewardListener;
                if (adListener != null) {
                    adListener.onRewardVerify();
                }
                hideCountdownViews();
            }
            AdReporter.reportVideoStart(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE));
            // The start statistics event is sent once per view, while reportVideoStart above runs
            // on every start callback.
            if (!statsReported) {
                statsReported = true;
                ReportDispatcher.reportEvent(adModel, AdEventType.VIDEO_START, sourceAppend, null);
            }
            if (exposureMode == 2) {
                onAdStart();
            }
            showOverlayHint();
            startProgressTimer();
        }

        @Override
        public void onProgress(long position, long total) {
            // Example for the half-second window: total 30000 and position 29600 leave 400 ms, so
            // clicks are disabled and re-enabled 500 ms later.
            currentPosition = position;
            duration = total;
            // clicks stay disabled during the last half second of the video
            if (total - position <= 500L) {
                disablePlayback();
                if (!clickEnablePosted) {
                    clickEnablePosted = true;
                    RewardVideoAdView.this.postDelayed(enableClickRunnable, 500L);
                }
            }
            progressTicks = progressTicks + 1;
            // Stall example: with reportInterval 5, every fifth call compares against the position
            // saved at the previous check; 12000 then 12400 differ by 400 ms, so playback stops,
            // error 40221 is sent and the end flow runs. lastPosition starts at 0, so the first
            // check compares against the start of the video.
            if (progressTicks % reportInterval == 0) {
                // playback is treated as stalled when the position barely moved since the last check
                if (Math.abs(lastPosition - position) < 1000L) {
                    stopPlayback();
                    MediaListener listener = mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                XorStringDecoder.decodeXor(new byte[]{}, 65)));
                    }
                    AdVideoView video = videoView;
                    if (video != null) {
                        video.markStalled();
                    }
                    handleAdAction(adModel);
                    return;
                }
                lastPosition = position;
            }
            // Integer seconds decide the grant: with rewardSeconds 30, position 29999 gives 29 and
            // waits, while 30000 gives 30 and grants.
            if (!rewardGranted && position / 1000L >= rewardSeconds) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener listener = rewardListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                hideCountdownViews();
            }
            // The countdown shows countdownSeconds minus whole elapsed seconds, for example 30
            // minus 12 at 12500 ms shows 18.
            if (!rewardGranted) {
                updateCountdownText(countdownSeconds, position / 1000L);
            }
            // Threshold example: total 30000 and skipThresholdPercent 80 give a limit of 0.8, so
            // (position + 1000) / 30000 passes it once position exceeds 23000; this runs once
            // because nearEnd stays set.
            if (!nearEnd && (float) (position + 1000L) / total > skipThresholdPercent / 100.0F) {
                nearEnd = true;
                if (rewardGranted) {
                    hideCountdownViews();
                } else {
                    showCountdownViews();
                }
            }
        }

        // Any nonzero state reloads the video when the window has focus; without focus the reload
        // waits for onWindowFocusChanged.
        @Override
        public void onPlayStateChanged(int state) {
            AdVideoView video = videoView;
            if (video != null && state != 0) {
                if (windowFocused) {
                    video.load();
                } else {
                    pendingResume = true;
                }
            }
        }

        // Only the first render start is reported, with the view's render time or 0 when videoView
        // is already gone.
        @Override
        public void onRenderStart() {
            if (!renderReported) {
                renderReported = true;
                AdVideoView video = videoView;
                long renderTime = video == null ? 0L : video.getRenderTime();
                AdReporter.reportVideoRender(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE), renderTime, videoUrl);
            }
        }
    };

    /**
     * Dislike dialog events go through the same show and dismiss handlers as the other popups, so
     * playback pauses while it is open.
     */
    private DislikeDialog.StateListener dislikeStateListener = new DislikeDialog.StateListener() {
        @Override
        public void dismiss() {
            onDialogDismissed();
        }

        @Override
        public void onShow() {
            onDialogShown();
        }
    };

    /**
     * Removes itself on the first pre-draw so the mode 3 exposure fires once per attach; returning
     * true lets that frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (exposureMode == 3) {
                onAdStart();
            }
            return true;
        }
    };

    /**
     * landscape is true only when orientation equals 45; cardView starts as an AdPopupLayout and
     * bindAd may replace it.
     */
    public RewardVideoAdView(Context context, AdContainer adContainer, int orientation) {
        super(context);
        this.context = context;
        this.adContainer = adContainer;
        this.orientation = orientation;
        this.landscape = orientation == 45;
        this.overlayView = new OverlayHintView(context);
        this.cardView = new AdPopupLayout(context);
        this.rewardLayout = new AdCoverView(context);
    }

    /**
     * These two setters are the only writers of playbackReady, which process() checks before
     * handling any template event.
     */
    private void disablePlayback() {
        playbackReady = false;
    }

    private void markPlaybackReady() {
        playbackReady = true;
    }

    /**
     * Shared exposure path for modes 1, 2 and 3: notifies onAdShow, stamps startTime into the view
     * tag, request and load times, then reports the show with the view's visible bounds and
     * notifies NativeAdTracker.
     */
    private void onAdStart() {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdShow();
        }
        setTag(538120228, Long.valueOf(startTime = System.currentTimeMillis()));
        adModel.setRequestTime(startTime);
        adModel.setLoadTime(startTime);
        AdReporter.reportPlayShow(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE), 1, reportId, exposureMode);
        int[] visibleBounds = ViewUtils.getGlobalVisibleBounds(this);
        ReportDispatcher.reportShowEvent(adModel, AdEventType.SHOW, visibleBounds[0], visibleBounds[1], visibleBounds[2], visibleBounds[3], sourceAppend, null);
        NativeAdTracker.notifyShown();
    }

    /**
     * Back-key hint: one message while the tip text is visible or the cover has reached its
     * reward, another otherwise, and nothing once handleAdAction has set finished.
     */
    public void showActionHint() {
        if (!finished && getContext() != null) {
            String msg = isEndCardVisible()
                    ? StringDecryptor.decrypt(new byte[]{}, 58)
                    : XorStringDecoder.decodeXor(new byte[]{}, 181);
            showHint(msg);
        }
    }

    /**
     * Hides the countdown and divider and shows the tip text; each view is changed only when its
     * visibility differs.
     */
    public void hideCountdownViews() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != 2) {
                countdownText.setVisibility(2);
            }
        }

        if (dividerLine != null) {
            if (dividerLine.getVisibility() != 2) {
                dividerLine.setVisibility(2);
            }
        }

        if (tipText != null) {
            if (tipText.getVisibility() != 1) {
                tipText.setVisibility(1);
            }
        }
    }

    public void showCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Installs a fresh click listener on every call, then the show and dismiss listeners before
     * show(), so showing immediately pauses playback.
     */
    public void showDialog() {
        cardView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int actionType, PopupItem item, AdReportListener listener) {
                AdInfo model = adModel;
                switch (actionType) {
                    // Popup action codes: 501 and 504 close the ad, 502 resumes, 503 and 505
                    // handle a click on the popup's item, both of which also grant the reward.
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (model != null && item != null) {
                            reportAdClick(item.getX(), item.getY(), actionType, adModel, listener);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            closeFromDialog();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            reportEndCardClick(item.getX(), item.getY(), actionType, model, listener);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        cardView.setOnDismissListener(dialogDismissListener);
        cardView.setOnShowListener(dialogShowListener);
        cardView.show();
    }

    public void showCountdownViews() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
        }
        if (dividerLine != null) {
            if (dividerLine.getVisibility() != 1) {
                dividerLine.setVisibility(1);
            }
        }
        if (tipText != null) {
            if (tipText.getVisibility() != 1) {
                tipText.setVisibility(1);
            }
        }
    }

    public void showOverlayHint() {
        if (overlayView == null) {
            return;
        }
        String msg = XorStringDecoder.decodeXor(new byte[]{}, 190);
        overlayView.show(msg);
    }

    /**
     * Coordinates are recorded after the children have handled the event, for every action type,
     * so they hold the last position touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touchEvent = super.dispatchTouchEvent(ev);
        rawTouchXValue = (int) ev.getRawX();
        rawTouchYValue = (int) ev.getRawY();
        return touchEvent;
    }

    /**
     * The pre-draw listener is added on every attach and removed on detach, so the mode 3 exposure
     * can fire again after a re-attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Focus is recorded for onPlayStateChanged, and a reload deferred while unfocused or offline
     * runs as soon as focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            AdVideoView video = videoView;
            if (pendingResume && video != null) {
                video.load();
                pendingResume = false;
            }
        }
    }

    /**
     * Handles template events and returns true when it consumed one. Event names are compared in
     * fixed order: one click event, then any other non-empty name as a reported click, then
     * dislike-at, play and pause, mute, two dislike types, close and back.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                // Events are swallowed, not passed on, until playback is ready, which keeps the
                // template from acting before the video is prepared.
                if (!playbackReady) {
                    return true;
                }
                String eventType = viewBase.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int x = eventData.x;
                int y = eventData.y;
                String logMsg = StringDecryptor.decrypt(new byte[]{}, 34) + eventType + XorStringDecoder.decodeXor(new byte[]{}, 37)
                        + eventData.mView.getVisibility() + XorStringDecoder.decodeXor(new byte[]{}, 204) + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(XorStringDecoder.decodeXor(new byte[]{}, 104), logMsg);
                String action = "";
                // The click event reads an optional JSON action parameter; a missing or unparsable
                // parameter leaves the click action empty and the error is logged.
                if (XorStringDecoder.decodeXor(new byte[]{}, 67).equals(eventType)) {
                    boolean reportWithoutDialog = eventData.mVB.isAutoDL();
                    String clickAction;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParam = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject object = new JSONObject(actionParam);
                                clickAction = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{(byte) 120, (byte) 54, (byte) 118, (byte) 67, (byte) 111, (byte) 99, (byte) 113,
                                        (byte) 76, (byte) 43, (byte) 90, (byte) 122, (byte) 57, (byte) 10}, 164), object);
                            } catch (Exception exception) {
                                String exceptionMsg = "" + exception.getMessage();
                                LogUtil.logError(StringDecryptor.decrypt(new byte[]{}, 145), exceptionMsg);
                                clickAction = "";
                            }
                        } else {
                            clickAction = "";
                        }
                    } else {
                        clickAction = "";
                    }

                    // The listener hears onAdClick here, and handleViewClick below notifies it
                    // again before handling the action.
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }

                    handleViewClick(null, new AdConfig()
                            .setAutoDownload(reportWithoutDialog)
                            .setRawX(rawX)
                            .setRawY(rawY)
                            .setX(x)
                            .setY(y)
                            .setTriggerType(AdReportListener.CLICK), clickAction, this.reportId, clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(eventType)) {
                    eventData.mVB.isAutoDL();
                    // For other events a field is read from the JSON action parameter for the
                    // report; parse failures are logged and the field stays empty.
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject statDataObj = new JSONObject(eventData.mVB.getActionParam());
                            action = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 36), statDataObj);
                        } catch (Exception exception) {
                            String str = StringDecryptor.decrypt(new byte[]{}, 213) + exception.getMessage();
                            LogUtil.logError(XorStringDecoder.decodeXor(new byte[]{}, 186), str);
                        }
                    }

                    // These reports reuse actionResult from the last handled click, because this
                    // path does not run the action itself.
                    AdConfig callback2 = new AdConfig()
                            .setRawX(rawX)
                            .setRawY(rawY)
                            .setX(x)
                            .setY(y)
                            .setActionResult(actionResult)
                            .setSourceAppend(sourceAppend)
                            .setAdId(adId)
                            .setMediaType(1)
                            .setTriggerType(AdReportListener.CLICK);

                    AdReporter.reportClick(
                            adModel,
                            callback2,
                            action,
                            String.valueOf(AdDefaults.SDK_TYPE),
                            XorStringDecoder.decodeXor(new byte[]{}, 12),
                            -1,
                            reportId
                    );
                }

                // The dislike-at event only does something while the dislike image is visible, and
                // it always returns true so no later branch sees it.
                if (StringDecryptor.decrypt(new byte[]{}, 102).equals(eventType)) {
                    if (actionImage != null && actionImage.getVisibility() == 1) {
                        int gravity;
                        float bias = 0;
                        // Align type 1 or any unknown value gives CENTER, 2 BOTTOM and 3 TOP;
                        // without a parameter, or when parsing fails, gravity stays CENTER and
                        // bias stays 0.
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            gravity = Gravity.CENTER;
                            try {
                                JSONObject object = new JSONObject(eventData.mVB.getActionParam());
                                int alignType = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 64), object);
                                if (alignType == 1) {
                                    gravity = Gravity.CENTER;
                                } else if (alignType == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (alignType == 3) {
                                    gravity = Gravity.TOP;
                                } else {
                                    gravity = Gravity.CENTER;
                                }

                                bias = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 236),
                                        object);
                            } catch (Exception e) {
                                String msg = XorStringDecoder.decodeXor(new byte[]{}, 170) + e.getMessage();
                                LogUtil.logError(XorStringDecoder.decodeXor(new byte[]{}, 39), msg);
                            }
                        } else {
                            gravity = Gravity.CENTER;
                        }

                        new DislikeBuilder(context)
                                .setAdData(adModel)
                                .setSource(sourceAppend)
                                .setOnShowListener(dialogShowListener)
                                .setOnDismissListener(dialogDismissListener)
                                .showAt(gravity, bias);
                    }
                    return true;
                }

                // Play and pause events look the video up by name in the container's tree, so they
                // act on whatever AdVideoView the template holds under that name.
                if (XorStringDecoder.decodeXor(new byte[]{}, 134).equals(eventType)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase videoVb = virtualView.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 23));
                        if (videoVb instanceof AdVideoView) {
                            ((AdVideoView) videoVb).start();
                        }
                    }
                } else if (XorStringDecoder.decodeXor(new byte[]{}, 161).equals(eventType)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase timerVb = virtualView.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 88));
                        if (timerVb instanceof AdVideoView) {
                            ((AdVideoView) timerVb).pause();
                        }
                    }
                }

                // The mute event flips the shared muted flag and shows the first frame of the mute
                // image when muted and the second when not, as setMute does.
                if (StringDecryptor.decrypt(new byte[]{}, 37).equals(eventType)) {
                    if (!this.actionEnabled) {
                        return true;
                    }
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase videoVb = virtualView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 219));

                        if (videoVb instanceof AdVideoView) {
                            muted = !muted;
                            ((AdVideoView) videoVb).setMute(muted);

                            ViewBase frameImage = virtualView.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 248));
                            if (frameImage instanceof AdFrameImage) {
                                AdFrameImage adFrameImage = (AdFrameImage) frameImage;
                                if (muted) {
                                    adFrameImage.showFirstFrame();
                                } else {
                                    adFrameImage.showSecondFrame();
                                }
                            }
                        }
                    }
                } else if (XorStringDecoder.decodeXor(new byte[]{}, 85).equals(eventType)) {
                    // Both dislike events report the dislike click first; they differ only in the
                    // type passed to showDislikeDialog.
                    AdReporter.reportDislikeClick(adModel, sourceAppend);
                    showDislikeDialog(1);
                } else if (XorStringDecoder.decodeXor(new byte[]{}, 197).equals(eventType)) {
                    AdReporter.reportDislikeClick(adModel, sourceAppend);
                    showDislikeDialog(0);
                } else if (XorStringDecoder.decodeXor(new byte[]{}, 129).equals(eventType)) {
                    // Close and back events log a warning, then take the same paths as a close
                    // request and the back key.
                    VOpenLog.w(XorStringDecoder.decodeXor(new byte[]{}, 136),
                            StringDecryptor.decrypt(new byte[]{}, 7));
                    onCloseRequest();
                } else if (XorStringDecoder.decodeXor(new byte[]{}, 83).equals(eventType)) {
                    VOpenLog.w(StringDecryptor.decrypt(new byte[]{}, 108),
                            StringDecryptor.decrypt(new byte[]{}, 243));
                    onBackPressed();
                }
                // Any event with a view and container is consumed, even when no branch matched its
                // name.
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * muteButton is used without a null check, so this expects bindMuteButton to have found the
     * mute image in the template.
     */
    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            muteButton.showFirstFrame();
        } else {
            muteButton.showSecondFrame();
        }
        if (videoView != null) {
            videoView.setMute(this.muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Polls every 100 ms on a background thread until the position is positive, then posts the
     * mode 0 or 1 exposure to the main thread and shuts the poller down, so the exposure is posted
     * at most once per poller.
     */
    private void startProgressTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdVideoView video = videoView;
                if ((video == null ? (int) currentPosition : video.getCurrentPosition()) > 0) {
                    // The listener and the view's bounds belong to the main thread
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (exposureMode == 0) {
                                reportExposure();
                            }
                            if (exposureMode == 1) {
                                onAdStart();
                            }
                        }
                    });
                    // Shutdown stops the fixed-rate schedule, so no later tick posts a second
                    // exposure.
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void closeAd() {
        finishAd(false);
    }

    /**
     * Returns true only when this call granted the reward and a listener received it; an earlier
     * grant or a missing listener gives false.
     */
    private boolean grantReward() {
        boolean granted = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                granted = true;
            }
            hideCountdownViews();
        }
        return granted;
    }

    /**
     * Treats the end as reached when the tip text is visible or the cover reports its reward
     * reached; only showActionHint reads this.
     */
    private boolean isEndCardVisible() {
        if (tipText != null && tipText.getVisibility() == 1) {
            return true;
        }
        if (rewardLayout.isRewardReached()) {
            return true;
        }

        return false;
    }

    /**
     * With the retain popup enabled, an ungranted reward pauses and asks; otherwise a granted
     * reward ends at once, near-end or failed playback pauses and asks, and early playback stops
     * and ends.
     */
    private void handleCloseRequest() {
        if (retainDialogEnabled) {
            if (rewardGranted) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showDialog();
            }
        } else {
            if (rewardGranted) {
                stopPlayback();
                handleAdAction(adModel);
                return;
            }
            if (nearEnd || videoFailed) {
                if (videoView != null) {
                    videoView.pause();
                }
                showDialog();
                return;
            }
            stopPlayback();
            handleAdAction(adModel);
        }
    }

    /**
     * Mode 0 exposure: the show start is always reported; a nonzero select mode on the slot defers
     * the exposure report through DelayedTaskScheduler keyed by startTime, otherwise it is
     * reported at once.
     */
    private void reportExposure() {
        AdConfigModel slotInfo = adModel.getSlotInfo();
        AdReporter.reportShowStart(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE), 1, reportId);
        if (slotInfo != null && slotInfo.getSelectMode() != 0) {
            long selectMode = slotInfo.getSelectMode();
            long delay;
            // Example: select mode 1500 gives a delay of 1400, while 80 would be negative and is
            // clamped to 0.
            if (selectMode == 0L || (delay = selectMode - 100L) <= 0L) {
                delay = 0L;
            }
            setTag(538120228, Long.valueOf(this.startTime = System.currentTimeMillis()));
            adModel.setRequestTime(this.startTime);
            adModel.setLoadTime(this.startTime);
            AdPopupView<AdInfo> popupView = this.cardView;
            if (popupView instanceof AdCtaPopupView) {
                ((AdCtaPopupView) popupView).setStartTime(this.startTime);
            }
            // The scheduled task reads the view's visible bounds when it runs, not when it is
            // scheduled; destroy and finishAd cancel it by startTime.
            DelayedTaskScheduler.getInstance().schedule(this.startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportExposure(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE), 1,
                            reportId, -1);
                    int[] visibleBounds = ViewUtils.getGlobalVisibleBounds(RewardVideoAdView.this);
                    ReportDispatcher.reportShowEvent(adModel, AdEventType.SHOW, visibleBounds[0], visibleBounds[1],
                            visibleBounds[2], visibleBounds[3], sourceAppend, null);
                }
            }, delay, adModel);
        } else {
            AdReporter.reportExposure(adModel, sourceAppend, adId, String.valueOf(AdDefaults.SDK_TYPE), 1, reportId, -1);
            int[] visibleBounds = ViewUtils.getGlobalVisibleBounds(this);
            ReportDispatcher.reportShowEvent(adModel, AdEventType.SHOW, visibleBounds[0], visibleBounds[1], visibleBounds[2], visibleBounds[3], sourceAppend, null);
        }
    }

    /**
     * Grants any missing reward, reports completion with the live position or the stored fields,
     * sends VIDEO_COMPLETE once, then stops playback and runs the end flow.
     */
    public void onPlayCompleted() {
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideCountdownViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        AdVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        int total = video == null ? (int) duration : video.getDuration();
        AdReporter.reportPlayComplete(adModel, position, total, 1, sourceAppend, adId);
        if (!completed) {
            completed = true;
            ReportDispatcher.reportEvent(adModel, AdEventType.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopPlayback();
        handleAdAction(adModel);
    }

    public void hideOverlay() {
        if (overlayView != null) {
            overlayView.hide();
        }
    }

    public void onCloseRequest() {
        handleCloseRequest();
    }

    /**
     * dialogShowing must be cleared before resume(), since resume() does nothing while it is set.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        resume();
    }

    public void closeFromDialog() {
        closeAd();
    }

    /**
     * The flag is set first so that a resume arriving while the popup is open is ignored.
     */
    public void onDialogShown() {
        dialogShowing = true;
        pause();
    }

    /**
     * For a playable ad whose end page was opened by a click, back returns to the video and hides
     * the end page; in all other cases back stops the controller, finishes the ad and reports the
     * back close. Exceptions are logged.
     */
    public void onBackPressed() {
        try {
            if (!endPageAuto && playableAd) {
                if (mediaController != null) {
                    mediaController.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseButton();
                rewardLayout.hideEndPage();
            } else {
                if (mediaController != null) {
                    mediaController.stop();
                }
                finishAd(true);
                AdReporter.reportBackClose(adModel, sourceAppend);
            }
        } catch (Exception e) {
            String str = StringDecryptor.decrypt(new byte[]{}, 77) + e.getMessage();
            LogUtil.logError(StringDecryptor.decrypt(new byte[]{}, 142), str);
        }
    }

    public void hideCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    /**
     * Re-enables actions, hides the overlay, stops the video and the poller; each step is
     * null-guarded, so repeated calls are harmless, and shutdown errors are ignored.
     */
    public void stopPlayback() {
        actionEnabled = true;
        hideOverlay();

        if (videoView != null) {
            videoView.stop();
        }

        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
            // shutdown failures are ignored
        }
    }

    /**
     * After this videoView is null, so later position and duration reads fall back to
     * currentPosition and duration, and finishAd reports 0 played time.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Example: a 15400 ms video with rewardSeconds 30 gives min(15, 30), so a 15-second countdown.
     */
    private void updateCountdown() {
        if (videoView != null) {
            int videoTime = videoView.getDuration();
            countdownSeconds = Math.min(videoTime / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the controller's maximum touch values, or zeros without a controller, then stops
     * playback, cancels the delayed exposure and releases the cover and the container.
     */
    @Override
    public void destroy() {
        double maxX;
        double maxY;
        double maxZ;
        if (mediaController != null) {
            maxX = mediaController.getMaxX();
            maxY = mediaController.getMaxY();
            maxZ = mediaController.getMaxZ();
        } else {
            maxX = 0.0;
            maxY = 0.0;
            maxZ = 0.0;
        }

        AdReporter.reportAdTouchBasic(
                adModel,
                sourceAppend,
                maxX,
                maxY,
                maxZ
        );
        stopPlayback();
        DelayedTaskScheduler.getInstance().cancel(startTime);
        rewardLayout.destroy();
        if (adContainer != null) {
            adContainer.release();
        }
    }

    /**
     * The back key only shows a hint here; leaving the ad goes through onBackPressed.
     */
    @Override
    public void handleBackKey() {
        showActionHint();
    }

    /**
     * Pauses the video and the cover and mutes the cover, whatever the muted flag holds.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        rewardLayout.pause();
        rewardLayout.setMute(true);
    }

    /**
     * Skipped while a popup is open or after a video error; a pending reload restarts the video at
     * resumePosition, then either the video or the visible end page resumes, the end page with the
     * current mute state.
     */
    @Override
    public void resume() {
        if (!dialogShowing && !videoFailed) {
            AdVideoView video = videoView;
            if (pendingResume && video != null) {
                pendingResume = false;
                video.stop();
                video.seekTo(resumePosition);
            }
            if (!rewardLayout.isEndPageVisible()) {
                if (video != null) {
                    video.resume();
                }
            } else {
                rewardLayout.resume();
                rewardLayout.setMute(muted);
            }
        }
    }

    /**
     * Non-automatic end pages pause the video first; the controller is paused in both cases. With
     * a delay the close button is shown at once only if the page loaded without error, and is
     * forced visible once the delay ends.
     */
    private void showEndPage(boolean auto, int reason) {
        try {
            this.endPageAuto = auto;
            if (!auto) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            if (mediaController != null) {
                mediaController.pause();
            }
            AdCoverView coverView = rewardLayout;
            if (coverView != null) {
                if (delaySeconds > 0L) {
                    if (!endPageError && endPageLoaded) {
                        coverView.showClose();
                    } else {
                        coverView.hideClose();
                    }
                    hideCloseButton();
                    rewardLayout.show();
                    rewardLayout.setShowReason(reason);
                    // Example: delaySeconds 5 posts the close button 5000 ms later on the main
                    // handler.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardLayout.showClose();
                        }
                    }, delaySeconds * 1000L);
                } else {
                    hideCloseButton();
                    rewardLayout.show();
                    rewardLayout.setShowReason(reason);
                    rewardLayout.showClose();
                }
            }
        } catch (Exception e) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 169) + e.getMessage();
            LogUtil.logError(StringDecryptor.decrypt(new byte[]{}, 42), msg);
        }
    }

    /**
     * Deep links are used only when the page is not opened from a button and the video either
     * failed or completed; the report source string depends on completion without failure.
     */
    private void openLandingPage(boolean fromButton, int actionType) {
        String defaultSource = StringDecryptor.decrypt(new byte[]{}, 60);
        boolean useDeepLink = !fromButton && (videoFailed || completed);
        String sourceAppendStr = completed && !videoFailed ? XorStringDecoder.decodeXor(new byte[]{}, 40) : defaultSource;

        int videoPosition = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();

        AppJumpUtils.openWebViewWithType(
                context,
                adModel,
                false,
                false,
                backUrlInfo,
                sourceAppend,
                -1,
                1,
                sourceType,
                useDeepLink,
                sourceAppendStr,
                videoPosition,
                fromButton,
                actionType
        );
    }

    /**
     * Notifies onAdClose, reports a plain close when closeIfEnded is false or a close with the
     * ended source otherwise, cancels the delayed exposure, stops playback and finishes the
     * Activity when the view lives in one.
     */
    public void finishAd(boolean closeIfEnded) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        int playedTime = videoView != null ? videoView.getCurrentPosition() : 0;

        if (!closeIfEnded) {
            AdReporter.reportAdSimple(
                    adModel,
                    sourceAppend,
                    adId,
                    1,
                    playedTime,
                    7
            );
        } else {
            String defaultSource = XorStringDecoder.decodeXor(new byte[]{}, 105);
            String reportSource = completed && !videoFailed
                    ? XorStringDecoder.decodeXor(new byte[]{}, 84)
                    : defaultSource;

            AdReporter.reportAdWithDurations(
                    adModel,
                    sourceAppend,
                    adId,
                    -1,
                    playedTime,
                    16,
                    reportSource,
                    -1,
                    null
            );
        }

        DelayedTaskScheduler.getInstance().cancel(startTime);
        stopPlayback();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds title and icon inside a named info view, builds the title, and sets up the dislike
     * image with a default drawable when the template gives no source; the cover gets the same
     * title and bitmap.
     */
    private void bindTitleAndIcon(ViewBase base, AdInfo adInfo, Context context) {
        ViewBase infoVb = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 58));
        if (infoVb != null) {
            ViewBase titleVb = infoVb.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 222));
            if (titleVb instanceof NativeText) {
                titleText = (NativeText) titleVb;
            }

            ViewBase iconVb = infoVb.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 218));
            if (iconVb instanceof NativeImage) {
                iconImage = (NativeImage) iconVb;
            }
        }

        String shareUrl = adInfo.getShareUrl();
        String placementId = adInfo.getPlacementId();
        if (placementId == null) {
            placementId = "";
        }

        // The title is the placement id alone unless no bitmap is cached and the share URL is
        // non-empty. Then the share URL is cut to 4 characters if it contains multi-byte text or 8
        // otherwise, so "abcdefghij" becomes "abcdefgh" plus the placement id.
        String finalTitle = placementId;
        Bitmap bitmap = DiskCache.getInstance().getBitmap(adInfo.getVideoUrl());
        if (bitmap == null && !TextUtils.isEmpty(shareUrl)) {
            if (DeviceInfo.containsMultiByte(shareUrl)) {
                if (shareUrl.length() > 4) {
                    shareUrl = shareUrl.substring(0, 4);
                }
            } else {
                if (shareUrl.length() > 8) {
                    shareUrl = shareUrl.substring(0, 8);
                }
            }

            finalTitle = shareUrl + placementId;
        }

        setTitleAndIcon(finalTitle, bitmap);

        ViewBase dislikeVb = null;
        if (infoVb != null) {
            dislikeVb = infoVb.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 132));
        }
        if (dislikeVb instanceof NativeImage) {
            actionImage = (NativeImage) dislikeVb;
            if (com.vivo.advv.TextUtils.isEmpty(actionImage.getSrc())) {
                actionImage.setImageDrawable(
                        BitmapLoader.loadDrawable(context, XorStringDecoder.decodeXor(new byte[]{}, 217)), true);
            }
        }

        rewardLayout.setTitleAndIcon(finalTitle, bitmap);
    }

    /**
     * Binds data in a fixed order: fields, popup choice, slot configuration, cover binding,
     * template binding and video start in bindAdView, then cover flags, the web callback and cover
     * init.
     */
    @Override
    public void bindAd(AdInfo adModel, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int orientation, boolean mute) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        // adModel is dereferenced here before the null check below, so callers must pass a
        // non-null model.
        this.adId = adModel.getTemplateName();
        this.sourceType = sourceType;
        this.playableAd = AdInfoHelper.isQuickGame(adModel);
        this.muted = mute;

        if (adModel != null) {
            if (adModel.getSlotInfo() != null && this.context != null) {
                // Push count 1 with an ad style other than 1 selects the CTA popup with the slot's
                // CTA style; other slots get a plain popup layout.
                if (adModel.getSlotInfo().getPushCount() == 1 && adModel.getSlotInfo().getAdStyle() != 1) {
                    this.cardView = new AdCtaPopupView(context, adModel.getSlotInfo().getCtaStyle());
                } else {
                    this.cardView = new AdPopupLayout(context);
                }
                // When the slot is present its showable flag replaces the mute argument, and the
                // configuration block below sets it again the same way.
                this.muted = adModel.getSlotInfo().isShowable();
            }

            if (this.cardView != null) {
                this.cardView.bindData(adModel);
            }
        }

        // Events stay blocked from here until the video is prepared or fails.
        disablePlayback();
        AdConfigModel adConfigModel = adModel.getSlotInfo();

        if (adConfigModel != null) {
            // The retain popup is enabled when getFlag on the slot's retry count with 3 returns 1.
            retainDialogEnabled = AppJumpUtils.getFlag(adConfigModel.getRetryCount(), 3) == 1;
            skipThresholdPercent = adConfigModel.getSkipThreshold();
            reportInterval = adConfigModel.getCloseDelay();
            adConfigModel.getDisplayMode();
            rewardSeconds = adConfigModel.getRewardSeconds();
            delaySeconds = adConfigModel.getBidFlag();
            autoShowEnd = adConfigModel.isEnabled();
            this.exposureMode = adConfigModel.getSubType();
            this.muted = adConfigModel.isShowable();
        }

        rewardLayout.bindAd(adModel, sourceAppend, backUrlInfo, sourceType, orientation);
        bindAdView(adModel, null, context);
        rewardLayout.setPlayable(playableAd);
        rewardLayout.setLandscape(landscape);
        rewardLayout.setMute(this.muted);
        if (videoView != null) {
            videoView.setMute(this.muted);
        }
        // Load errors in landscape only clear endPageReady; in portrait they set endPageError,
        // which keeps the end-page close hidden during the delay, and are reported once per
        // callback.
        rewardLayout.setWebCallback(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onLoadError(String msg) {
                if (landscape) {
                    endPageReady = false;
                } else {
                    endPageError = true;
                    if (!reported) {
                        AdReporter.reportAdDetail(RewardVideoAdView.this.adModel, XorStringDecoder.decodeXor(new byte[]{}, 36), sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                endPageReady = true;
                endPageLoaded = true;
            }

            @Override
            public void onClick(int state, boolean showGuide, AdReportListener listener) {
                // Only landscape clicks are reported from here, with -999 coordinates and click
                // area 6, and the listener hears onAdClick.
                if (landscape) {
                    AdConfig adConfig = new AdConfig()
                            .setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setSlideX(0.0).setSlideY(0.0)
                            .setClickArea(6).setClickSource(1).setTriggerType(listener);
                    reportClick(adConfig, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onClosed() {
            }
        });
        rewardLayout.init();
    }

    /**
     * Runs only while the Activity is not finishing; a click mode of 2 means a deep link, and the
     * stored raw touch coordinates replace the caller's. The click is reported with type -2.
     */
    private void reportRewardClick(AdConfig adConfig) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deepLink = adConfig.clickMode == 2;
            adConfig.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setMediaType(1).setSourceType(sourceType)
                    .setRawX(rawTouchXValue).setRawY(rawTouchYValue).setSlideY(0.0d).setSlideX(0.0d).setDeepLink(deepLink);
            adModel.refreshRenderMode();
            AdActionHelper.handleAction(context, adModel, adConfig);
            reportClick(adConfig, false, XorStringDecoder.decodeXor(new byte[]{}, 197), -2);
        }
    }

    /**
     * The close view starts visible; handleAdAction hides it for the end card and showEndPage
     * hides it for the end page.
     */
    private void bindCloseButton(ViewBase base) {
        closeView = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 189));
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    private void bindCover(ViewBase base) {
        rewardLayout.attach(this, base);
    }

    /**
     * Configures the template's video view without loading it; bindVideoParams loads and starts it
     * after the view is added. With auto end disabled the progress display is hidden.
     */
    private void bindVideo(ViewBase base, AdInfo adInfo) {
        ViewBase videoVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 82));
        if (videoVb instanceof AdVideoView) {
            videoView = (AdVideoView) videoVb;
            videoView.setShowLoading(true);
            VideoInfo videoInfo = adInfo.getVideo();
            if (videoInfo != null) {
                videoView.setVideoWidth(videoInfo.getWidth());
                videoView.setVideoHeight(videoInfo.getHeight());
            }
            videoView.setAdId(adInfo.getAdId());
            videoView.setToken(adInfo.getToken());

            if (!autoShowEnd) {
                videoView.setShowProgress(false);
            }
            videoView.setAutoPlayEnabled(true);
            videoView.setMute(muted);
        }
    }

    /**
     * Only ad style 4 keeps the mute image; if either template source is empty both default
     * sources are used, and frames are set only when both bitmaps load. The first frame stands for
     * muted.
     */
    private void bindMuteButton(ViewBase base, AdInfo adInfo, Context context) {
        int adStyle = AdInfoUtils.getAdStyle(adInfo);
        boolean isStyle4 = adStyle == 4;
        ViewBase btnVb = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 193));
        if (btnVb instanceof AdFrameImage) {
            muteButton = (AdFrameImage) btnVb;
            if (isStyle4) {
                String uri = muteButton.getFirstSrc();
                String uri2 = muteButton.getSecondSrc();
                if (com.vivo.advv.TextUtils.isEmpty(uri) || com.vivo.advv.TextUtils.isEmpty(uri2)) {
                    uri = XorStringDecoder.decodeXor(new byte[]{}, 182);
                    uri2 = XorStringDecoder.decodeXor(new byte[]{}, 157);
                }
                Bitmap nonMuted = BitmapLoader.loadBitmap(context, uri);
                Bitmap muted = BitmapLoader.loadBitmap(context, uri2);
                if (nonMuted != null && muted != null) {
                    muteButton.setFrames(new Bitmap[]{nonMuted, muted});
                }
                if (this.muted) {
                    muteButton.showFirstFrame();
                } else {
                    muteButton.showSecondFrame();
                }
            } else {
                btnVb.setVisibility(2);
            }
        }
    }

    /**
     * Binds every template part only when the container's view is an IContainer, then registers
     * this view for event type 0, adds the container view and starts the video; adParams is null
     * at the call shown.
     */
    private void bindAdView(AdInfo adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            this.sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = adContainer.getView();
        if (view instanceof IContainer) {
            ViewBase rootVb = ((IContainer) view).getVirtualView();
            if (rootVb != null) {
                bindCloseButton(rootVb);
                bindCover(rootVb);
                bindVideo(rootVb, adModel);
                bindMuteButton(rootVb, adModel, context);
                bindTitleAndIcon(rootVb, adModel, context);
                bindCountdownViews(rootVb);
                bindAppInfo(rootVb, adModel);
                bindRatingViews(rootVb, adModel, context);
                rewardLayout.initViews(context);
                ViewBase endCardVb = rootVb.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 93));
                if (endCardVb instanceof AdTextView) {
                    this.endCardView = (AdTextView) endCardVb;
                    this.endCardView.bindAd(adModel);
                }
                rewardLayout.prepare();
                ViewBase mediaVb = rootVb.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 206));
                if (mediaVb instanceof AdMediaController) {
                    this.mediaController = (AdMediaController) mediaVb;
                    this.reportId = this.mediaController.getReportId();
                    this.mediaController.setCallback(this);
                    ViewBase videoVb = rootVb.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 22));
                    this.mediaController.bind(this.adModel, videoVb);
                }
            }
            if (adContainer != null) {
                VafContext vafContext = adContainer.getVafContext();
                if (vafContext != null) {
                    // Registration and addView happen before bindVideoParams, so the view is
                    // attached when playback begins.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindVideoParams(adModel);
                }
            }
        }
    }

    /**
     * Code 505 runs the click through performClick with the shared callback and grants the reward;
     * other codes go through reportRewardClick. Both notify onAdClick.
     */
    public void reportEndCardClick(int x, int y, int clickType, AdInfo adModel, AdReportListener listener) {
        boolean autoDownload = AdShowUtils.shouldAutoDownload(adModel);
        if (clickType == 505) {
            performClick(new AdConfig()
                    .setAutoDownload(autoDownload)
                    .setClickArea(4)
                    .setButtonType(1)
                    .setClickSource(1)
                    .setX(x)
                    .setY(y)
                    .setTriggerType(listener), false, clickType, clickListener);
            grantReward();
        } else {
            reportRewardClick(new AdConfig()
                    .setAutoDownload(autoDownload)
                    .setClickArea(4)
                    .setButtonType(1)
                    .setClickSource(1)
                    .setX(x)
                    .setY(y)
                    .setTriggerType(listener));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * End-of-video flow: stops the controller and sets finished. Without a landing URL it releases
     * the video and shows the automatic end page, opens the landing page and finishes, or shows
     * the end card; with one it opens the web view and closes.
     */
    private void handleAdAction(AdInfo adInfo) {
        if (mediaController != null) {
            mediaController.stop();
        }
        finished = true;
        if (TextUtils.isEmpty(adInfo.getLandingUrl())) {
            releaseVideoView();
            if (playableAd) {
                showEndPage(true, 2);
            } else if (adInfo.isDirectLanding()) {
                openLandingPage(true, 2);
                finishAd(true);
            } else {
                if (closeView != null) {
                    closeView.setVisibility(2);
                }
                rewardLayout.showEndCard();
                AdReporter.reportAdDetail(adInfo, XorStringDecoder.decodeXor(new byte[]{}, 9), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AppJumpUtils.openWebView(getContext(), adInfo, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * Tip, divider and countdown start hidden; the tip gets default text when the template leaves
     * it empty.
     */
    private void bindCountdownViews(ViewBase base) {
        ViewBase tipVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 162));
        if (tipVb instanceof NativeText) {
            tipVb.setVisibility(2);
            tipText = (NativeText) tipVb;

            if (com.vivo.advv.TextUtils.isEmpty(tipText.getText())) {
                String tip = StringDecryptor.decrypt(new byte[]{}, 35);
                tipText.setText(tip);
            }
        }

        ViewBase dividerVb = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 225));
        if (dividerVb instanceof NativeLine) {
            dividerVb.setVisibility(2);
            dividerLine = (NativeLine) dividerVb;
        }

        ViewBase countdownVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 253));
        if (countdownVb instanceof NativeText) {
            countdownVb.setVisibility(2);
            countdownText = (NativeText) countdownVb;
        }
    }

    /**
     * A null bitmap hides the icon, and an empty title keeps whatever text the template holds.
     */
    public void setTitleAndIcon(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }

        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * With download info, the rating and empty score, count and icon views are filled; without it,
     * all five looked-up views are hidden.
     */
    private void bindRatingViews(ViewBase base, AdInfo adInfo, Context context) {
        AppInfo appInfo = adInfo.getDownloadInfo();
        ViewBase rating = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 175));
        ViewBase score = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 105));
        ViewBase size = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 39));
        ViewBase status = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 115));
        ViewBase iconImg = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 204));
        if (appInfo != null) {
            // The score is clamped to 4 to 5: 3.2 shows 4, 4.6 stays 4.6 and 7 shows 5.
            float finalScore = 4.0f;
            if (appInfo != null) {
                float sourceScore = appInfo.getScore();
                finalScore = sourceScore < finalScore ? 4.0f : sourceScore;
                finalScore = finalScore > 5.0f ? 5.0f : finalScore;
            }
            if (rating instanceof AdRatingView) {
                ((AdRatingView) rating).setRating(finalScore);
            }

            if (score instanceof NativeText) {
                NativeText ntScore = (NativeText) score;
                if (com.vivo.advv.TextUtils.isEmpty(ntScore.getText())) {
                    ntScore.setText(String.valueOf(finalScore));
                }
            }

            if (status instanceof NativeText) {
                NativeText ntStatus = (NativeText) status;
                if (com.vivo.advv.TextUtils.isEmpty(ntStatus.getText())) {
                    String countStr = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(countStr)) {
                        ntStatus.setText(countStr + XorStringDecoder.decodeXor(new byte[]{}, 84));
                    }
                }
            }

            if (iconImg instanceof NativeImage) {
                NativeImage ivIcon = (NativeImage) iconImg;
                if (com.vivo.advv.TextUtils.isEmpty(ivIcon.getSrc())) {
                    ivIcon.setImageDrawable(BitmapLoader.loadDrawable(context, XorStringDecoder.decodeXor(new byte[]{}, 157)), true);
                }
            }
        } else {
            if (rating != null) {
                rating.setVisibility(2);
            }
            if (score != null) {
                score.setVisibility(2);
            }
            if (size != null) {
                size.setVisibility(2);
            }
            if (status != null) {
                status.setVisibility(2);
            }
            if (iconImg != null) {
                iconImg.setVisibility(2);
            }
        }
    }

    /**
     * The video loads and starts only when the video URL is non-empty and a video view was bound;
     * videoUrl is also kept for the render report.
     */
    private void bindVideoParams(AdInfo adInfo) {
        VideoInfo videoInfo = adInfo.getVideo();
        videoUrl = "";
        if (videoInfo != null) {
            String url = videoUrl = videoInfo.getVideoUrl();
            AdVideoView video = videoView;
            if (!TextUtils.isEmpty(url) && video != null) {
                video.setVideoWidth(videoInfo.getWidth());
                video.setVideoHeight(videoInfo.getHeight());
                video.setAdId(adInfo.getAdId());
                video.setToken(adInfo.getToken());
                video.setMute(this.muted);
                video.setVideoCallback(videoCallback);
                video.load();
                video.start();
            }
        }
        // exposure falls back to mode 0 unless the ad type is 9 and has a video
        if (adInfo.getAdType() != 9 || TextUtils.isEmpty(videoUrl)) {
            // Modes 1 to 3 need video callbacks, so without a video this ad reports exposure
            // through mode 0.
            exposureMode = 0;
        }
    }

    /**
     * Non-app ads hide all six app-detail views; app ads fill only the views whose template text
     * is empty.
     */
    private void bindAppInfo(ViewBase base, AdInfo adInfo) {
        ViewBase titleVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 192));
        ViewBase tipVb2 = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 69));
        ViewBase descVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 4));
        ViewBase sizeVb = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 31));
        ViewBase testVb = base.findViewBaseByName(XorStringDecoder.decodeXor(new byte[]{}, 79));
        ViewBase countVb = base.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 16));

        if (!AdTypeChecker.isAppAd(adInfo)) {
            if (titleVb != null) {
                titleVb.setVisibility(2);
            }
            if (tipVb2 != null) {
                tipVb2.setVisibility(2);
            }
            if (descVb != null) {
                descVb.setVisibility(2);
            }
            if (sizeVb != null) {
                sizeVb.setVisibility(2);
            }
            if (testVb != null) {
                testVb.setVisibility(2);
            }
            if (countVb != null) {
                countVb.setVisibility(2);
            }
        } else {
            // appInfo is dereferenced without a null check here, so ads passing isAppAd need
            // download info.
            AppInfo appInfo = adInfo.getDownloadInfo();
            if (titleVb instanceof NativeText) {
                NativeText ntName = (NativeText) titleVb;
                if (com.vivo.advv.TextUtils.isEmpty(ntName.getText())) {
                    ntName.setText(appInfo.getName());
                }
            }

            if (tipVb2 instanceof NativeText) {
                NativeText ntDesc = (NativeText) tipVb2;
                if (com.vivo.advv.TextUtils.isEmpty(ntDesc.getText())) {
                    ntDesc.setText(XorStringDecoder.decodeXor(new byte[]{}, 115) + appInfo.getVersion());
                }
            }

            if (descVb instanceof NativeText) {
                NativeText ntSize = (NativeText) descVb;
                if (com.vivo.advv.TextUtils.isEmpty(ntSize.getText())) {
                    // Size is whole kilobytes from integer division, so 5242880 becomes 5120
                    // before the suffix.
                    ntSize.setText(appInfo.getSize() / 1024L + XorStringDecoder.decodeXor(new byte[]{}, 8));
                }
            }

            if (sizeVb instanceof NativeText) {
                NativeText ntGrade = (NativeText) sizeVb;
                if (com.vivo.advv.TextUtils.isEmpty(ntGrade.getText())) {
                    ntGrade.setText(XorStringDecoder.decodeXor(new byte[]{}, 162));
                }
            }

            if (testVb instanceof NativeText) {
                NativeText ntCount = (NativeText) testVb;
                if (com.vivo.advv.TextUtils.isEmpty(ntCount.getText())) {
                    ntCount.setText(StringDecryptor.decrypt(new byte[]{}, 175));
                }
            }

            if (countVb instanceof NativeText) {
                NativeText ntCompany = (NativeText) countVb;
                if (com.vivo.advv.TextUtils.isEmpty(ntCompany.getText())) {
                    ntCompany.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * Builds a new dialog on every call, replacing the previous reference, and shows it with the
     * given type if it is not already showing.
     */
    private void showDislikeDialog(int type) {
        if (adModel == null) {
            return;
        }
        DislikeDialog dialog = this.dislikeDialog = new DislikeDialog(getContext(), adModel, sourceAppend);
        DislikeDialog.StateListener stateListener = this.dislikeStateListener;
        if (stateListener != null) {
            dialog.setStateListener(stateListener);
        }
        Dialog shownDialog = this.dislikeDialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.dislikeDialog.show(type);
        }
    }

    /**
     * Runs only while the Activity is not finishing; like reportRewardClick but with the caller's
     * coordinates, the given callback and the caller's click type in the report.
     */
    private void performClick(AdConfig adConfig, boolean autoClick, int clickType, AdActionHelper.ActionCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deepLink = adConfig.clickMode == 2;
            adConfig.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setMediaType(1).setSourceType(sourceType).setDeepLink(deepLink);
            adModel.refreshRenderMode();
            AdActionHelper.handleActionWithCallback(context, adModel, adConfig, callback);
            reportClick(adConfig, autoClick, "", clickType);
        }
    }

    /**
     * Code 503 runs the click through performClick with button type 1 and source 1 and grants the
     * reward; other codes use button type 2 and source 2 without a reward.
     */
    public void reportAdClick(int x, int y, int clickType, AdInfo adModel, AdReportListener listener) {
        boolean autoDownload = AdShowUtils.shouldAutoDownloadOnCard(adModel);

        if (clickType == 503) {
            performClick(new AdConfig()
                    .setX(x)
                    .setY(y)
                    .setClickArea(4)
                    .setButtonType(1)
                    .setClickSource(1)
                    .setTriggerType(listener)
                    .setAutoDownload(autoDownload), false, clickType, clickListener);
            grantReward();
        } else {
            reportRewardClick(new AdConfig()
                    .setX(x)
                    .setY(y)
                    .setClickArea(4)
                    .setButtonType(2)
                    .setClickSource(2)
                    .setTriggerType(listener)
                    .setAutoDownload(autoDownload));
        }

        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void showHint(String str) {
        if (overlayView != null) {
            overlayView.show(str);
        }
    }

    /**
     * Negative values are ignored; otherwise the countdown is made visible and shows total minus
     * elapsed between two fixed strings.
     */
    public void updateCountdownText(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringDecryptor.decrypt(new byte[]{}, 248) + (total - elapsed)
                        + StringDecryptor.decrypt(new byte[]{}, 139));
            }
        }
    }

    /**
     * Taps from the media controller are reported with CLICK as trigger, while slides below use
     * INTERACTION; both go through handleViewClick.
     */
    @Override
    public void onClick(ViewBase base, boolean fromNative, String action, int clickType, int rawX, int rawY, int x, int y) {
        AdConfig callback3 = new AdConfig();
        callback3.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerType(AdReportListener.CLICK);
        handleViewClick(null, callback3, action, reportId, clickListener);
    }

    @Override
    public void onSlideClick(ViewBase base, boolean fromNative, String action, int clickType,
                             double adValue, int rawX, int rawY, int x, int y) {
        AdConfig callback3 = new AdConfig();
        callback3.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerType(AdReportListener.INTERACTION);
        handleViewClick(null, callback3, action, reportId, clickListener);
    }

    /**
     * Widget clicks have no touch position, so -999 fills every coordinate, and the click info is
     * passed on for the report.
     */
    @Override
    public void onWidgetClick(ViewBase base, ClickInfo clickInfo, boolean fromNative) {
        String actionVal = ViewActionHelper.getActionValue(base);
        AdConfig clickConfig = new AdConfig();
        clickConfig.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setTriggerType(AdReportListener.INTERACTION);
        handleViewClick(clickInfo, clickConfig, actionVal, reportId, clickListener);
    }

    /**
     * onAdClick fires even when the Activity is finishing; the action runs only on a live
     * Activity, with click area and button type -1 and no deep link.
     */
    private void handleViewClick(ClickInfo clickInfo, AdConfig adConfig, String action, String reportId, AdActionHelper.ActionCallback callback) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adConfig.setClickArea(-1).setButtonType(-1).setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setMediaType(1).setSourceType(sourceType).setDeepLink(false);
            adModel.refreshRenderMode();
            // The result is stored before reporting, so reportViewClick copies this click's action
            // result.
            actionResult = AdActionHelper.handleActionWithCallback(context, adModel, adConfig, callback);
            reportViewClick(clickInfo, adConfig, action, StringDecryptor.decrypt(new byte[]{}, 19), -1, reportId);
        }
    }

    /**
     * Notifies the delayed scheduler of the click by startTime, sends the click event with -999
     * for unknown fields, then the click report.
     */
    public void reportViewClick(ClickInfo clickInfo, AdConfig adConfig, String action, String clickPosition, int clickType, String reportId) {
        DelayedTaskScheduler.getInstance().onAdClicked(startTime);
        ReportDispatcher.reportClickEvent(adModel, AdEventType.CLICK, adConfig.rawX, adConfig.rawY, adConfig.x, adConfig.y,
                -999, -999, -999, -999, clickInfo, sourceAppend, adConfig.triggerType, null);
        adConfig.setSourceAppend(sourceAppend).setActionResult(actionResult).setAdId(adId).setMediaType(1);
        AdReporter.reportClick(adModel, adConfig, action, String.valueOf(AdDefaults.SDK_TYPE), clickPosition, clickType, reportId);
    }

    /**
     * Builds click info from the position id and the config's area, sends the click event, then
     * reports the click result with the latest actionResult.
     */
    public void reportClick(AdConfig adConfig, boolean autoClick, String source, int clickType) {
        DelayedTaskScheduler.getInstance().onAdClicked(startTime);
        ClickInfo clickInfo = new ClickInfo(adModel.getPositionId());
        clickInfo.setAreaX(adConfig.areaX);
        clickInfo.setAreaY(adConfig.areaY);
        ReportDispatcher.reportClickEvent(adModel, AdEventType.CLICK, adConfig.rawX, adConfig.rawY, adConfig.x, adConfig.y,
                -999, -999, -999, -999, clickInfo, sourceAppend, adConfig.triggerType, null);
        AdInfo model = adModel;
        Map<String, String> params = new HashMap<>();
        // For click types 3, 4, 503 and 505 on a slot with push count 1, the first item's count
        // goes into params: types 3 and 4 store any positive count, 503 and 505 store 10 when the
        // count is 10 or more.
        if ((clickType == 3 || clickType == 4 || clickType == 505 || clickType == 503) && model != null
                && model.getSlotInfo() != null && model.getSlotInfo().getPushCount() == 1) {
            List<AdItemRef> items = model.getSlotInfo().getItems();
            if (items != null && items.size() > 0) {
                AdItemRef item = items.get(0);
                if (item != null) {
                    int count = item.getCount();
                    if (clickType != 505 && clickType != 503) {
                        if (count > 0) {
                            params.put(XorStringDecoder.decodeXor(new byte[]{}, 119), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        params.put(XorStringDecoder.decodeXor(new byte[]{}, 125), String.valueOf(10));
                    }
                }
            }
        }
        if (clickType == 505) {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 202), String.valueOf(0));
        } else if (clickType == 503) {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 213), String.valueOf(1));
        }
        adConfig.setActionResult(actionResult).setSourceAppend(sourceAppend).setAdId(adId).setMediaType(1);
        AdReporter.reportClickResult(adModel, -1, adConfig, String.valueOf(AdDefaults.SDK_TYPE), autoClick, source, -999);
    }

    @Override
    public void onStop() {
    }
}
