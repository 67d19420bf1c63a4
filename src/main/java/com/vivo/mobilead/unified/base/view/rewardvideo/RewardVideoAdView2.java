/*
 * Shows a rewarded video ad as a full-size web video view with a control overlay stacked above it,
 * and turns playback progress, clicks and close requests into listener callbacks and reports.
 * initViews must run before bindAd, because bindAd reads slot settings into the reward and close
 * thresholds and hands playCallback to the overlay. Each progress tick raises playCount: the
 * reward is granted once when it reaches rewardThreshold, and the close button appears once it
 * reaches playMode. The first pre-draw pass while the view is visible sends the exposure reports,
 * either at once or through DelayedTaskScheduler keyed by startTime, which close and destroy later
 * cancel. Closing finishes the hosting Activity when the context is one.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.internal.constants.AdDefaults;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.AdShowNotifier;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.RewardControlCallback;
import com.vivo.mobilead.unified.base.view.webvideo.WebVideoCallback;
import com.vivo.mobilead.unified.base.view.webvideo.WebVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil2;
import com.vivo.mobilead.util.AdShowUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.DelayedTaskScheduler;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.broadcast.ActivityLauncher;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.broadcast.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告视图组件
 * 
 */
public class RewardVideoAdView2 extends BaseAdView {

    /**
     * Web-based player created in initViews and added first, so it sits beneath the overlay; mute
     * and play state are pushed into it from several paths.
     */
    private WebVideoView videoView;

    /**
     * Overlay that draws the countdown, reward state, close button, mute state and retain dialog,
     * and sends its user events back through playCallback.
     */
    private RewardVideoControlView retainView;
    /**
     * Progress-tick count after which the close button is shown; starts at 12 and is replaced by
     * the slot's getTimeoutB in bindAd; a value of 0 makes bindAd show the reward state right
     * away.
     */
    private int playMode = 12;
    /**
     * Progress-tick count needed before the reward is granted; starts at 15 and is replaced by the
     * slot's getTimeoutA in bindAd.
     */
    private int rewardThreshold = 15;
    /**
     * Number of onPlayProgress calls received so far; it only grows, and nothing in this class
     * resets it.
     */
    private int playCount = 0;
    private AdInfo adModel;
    private String posId;
    private BackUrlInfo backUrlInfo;
    private int sourceType;
    /**
     * Load type given to bindAd, copied into every click config and report.
     */
    private int index = 0;
    private UnifiedVivoRewardVideoAdListener adListener;
    private MediaListener mediaListener;
    /**
     * Set on a playback error; after that the close button closes at once and onPageFinished no
     * longer starts playback or reports.
     */
    private volatile boolean hasError = false;
    /**
     * Set once by either the progress path or a retain-dialog click; both check it first, so
     * onRewardVerify fires at most once per view.
     */
    private volatile boolean rewarded = false;
    private volatile boolean muted = false;
    /**
     * While true, resume does nothing, so the overlay's onResume cannot restart playback while the
     * host is in the background.
     */
    private volatile boolean inBackground = false;
    /**
     * Makes the pre-draw check report exposure only once, even if the listener is removed and
     * added again on re-attach.
     */
    private volatile boolean shown = false;
    /**
     * Set by pause and cleared by resume; onPageFinished reads it so a late page load does not
     * start a video the user paused.
     */
    private boolean paused = false;
    /**
     * Time at which delayed exposure was registered, 0 until then; used as the key for notifyClick
     * and cancel on DelayedTaskScheduler.
     */
    private long startTime = 0L;

    /**
     * Runs before every frame drawn while attached, and returning true lets each frame draw; only
     * the first pass where isShown() holds fires onAdShow, the exposure reports and
     * AdShowNotifier.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            if (!shown && isShown()) {
                shown = true;
                if (adListener != null) {
                    adListener.onAdShow();
                }
                reportExposure();
                AdShowNotifier.notifyShown();
            }
            return true;
        }
    };

    /**
     * Click handler passed to bindClickCallback in bindAd; refreshRenderMode runs before
     * handleAction so the action is chosen from the refreshed mode, and the returned action type
     * is stored in the config before scene 5 and mode 2 are set and the click is reported.
     */
    public final ClickCallback clickCallback =
            new ClickCallback() {
                @Override
                public void onClick(View view, AdConfig config) {
                    // Registered before the action runs, so events the launcher sends for this ad
                    // while handling the click reach clickForwardListener.
                    ActivityLauncher.register(adModel, clickForwardListener);
                    config.setCanShow(AdShowUtils.canShowWithSlot4(adModel)).setButtonClick(true)
                            .setPositionId(posId)
                            .setTemplateName(adModel.getTemplateName())
                            .setBackUrlInfo(backUrlInfo)
                            .setLoadType(index)
                            .setSourceType(sourceType);
                    adModel.refreshRenderMode();
                    config.setActionType(AdActionHelper.handleAction(getContext(), adModel, config))
                            .setClickScene(5)
                            .setClickMode(2);
                    reportClick(config);
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                }
            };

    /**
     * Forwards launcher events for this ad to ActivityLauncher.dispatch; when the context is not
     * an Activity the message is dropped.
     */
    private ClickListener clickForwardListener =
            new ClickListener() {
                @Override
                public void onEvent(EventMessage message) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ActivityLauncher.dispatch(message, adModel, ((Activity) context));
                    }
                }
            };

    /**
     * Receives the overlay's events; ready, click and secondary-click events are ignored here, and
     * the rest drive mute, pause or resume and closing.
     */
    private RewardControlCallback playCallback =
            new RewardControlCallback() {
                @Override
                public void onReady() {}

                @Override
                public void onClick(AdConfig adConfig) {}

                @Override
                public void onSecondaryClick(AdConfig config) {}

                @Override
                public void onClose() {
                    onCloseClick();
                }

                @Override
                public void onResume() {
                    resume();
                }

                @Override
                public void onMuteClick() {
                    // Toggles the stored flag and applies it, so a later resume restores the
                    // user's last choice.
                    muted = !muted;
                    videoView.setMute(muted);
                }

                @Override
                public void onForeground() {
                    // The flag is cleared before resume because resume does nothing while it is
                    // set.
                    inBackground = false;
                    resume();
                }

                @Override
                public void onBackground() {
                    // Set before pause so that any resume arriving before onForeground is ignored.
                    inBackground = true;
                    pause();
                }

                @Override
                public void onCloseButtonClick() {
                    // After an error the close button closes at once; once the reward is granted
                    // it sends one extra report and then closes; before the reward it only opens
                    // the retain dialog.
                    if (hasError) {
                        onCloseClick();
                    } else if (rewarded) {
                        AdReportUtil2.reportWithListItem(adModel, posId);
                        onCloseClick();
                    } else {
                        retainView.showRetainDialog();
                    }
                }
            };

    public RewardVideoAdView2(Context context) {
        this(context, null);
    }

    public RewardVideoAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the overlay and the player on hostContext; the overlay is added last so it draws
     * above the video, and the player's callback feeds error, click, progress and page-load events
     * into this view's state.
     */
    @Override
    public void initViews() {
        retainView = new RewardVideoControlView(hostContext);
        retainView.setup(hostContext);
        retainView.initLayout(hostContext, 0);
        retainView.setMuteUi(muted);
        videoView = new WebVideoView(hostContext);
        videoView.setWebCallback(
                new WebVideoCallback() {
                    @Override
                    public void onPlayError() {
                        hasError = true;
                        retainView.showCloseButton();
                        if (mediaListener != null) {
                            mediaListener.onVideoError(
                                    new VivoAdError(
                                            402135,
                                            XorStringDecoder.decode(new byte[]{}, 60)));
                        }
                        AdInfo adInfo = adModel;
                        String landingUrl = adModel.getLandingUrl();
                        AdReportUtil2.reportAdStatus(
                                adInfo,
                                StringDecryptor.decrypt2(new byte[]{}, 250),
                                landingUrl,
                                XorStringDecoder.decode(new byte[]{}, 126),
                                0,
                                402135);
                    }

                    @Override
                    public void onWebClick(int type, boolean force, AdReportListener listener) {
                        AdConfig adConfig =
                                new AdConfig()
                                        .setActionType(type)
                                        .setDownX(-999)
                                        .setDownY(-999)
                                        .setUpX(-999)
                                        .setUpY(-999)
                                        .setClickScene(6)
                                        .setClickMode(1)
                                        .setReportListener(listener);
                        reportClick(adConfig);
                        ActivityLauncher.register(adModel, clickForwardListener);
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }

                    @Override
                    public void onPlayProgress() {
                        playCount++;
                        if (playCount >= rewardThreshold && !rewarded) {
                            rewarded = true;
                            if (adListener != null) {
                                adListener.onRewardVerify();
                            }
                            retainView.showRewardState();
                            videoView.markRewarded();
                        } else if (rewarded) {
                            retainView.showRewardState();
                        } else {
                            retainView.updateCountdown(rewardThreshold, playCount);
                        }
                        if (playCount >= playMode) {
                            retainView.showCloseButton();
                        }
                    }

                    @Override
                    public void onPageFinished(String url) {
                        if (!hasError) {
                            if (isShown() && !paused && !videoView.isPlaying()) {
                                retainView.updateCountdown(rewardThreshold, 0);
                                videoView.startPlay();
                            }
                            AdInfo adInfo = adModel;
                            String landingUrl = adModel.getLandingUrl();
                            AdReportUtil2.reportAdStatus(
                                    adInfo,
                                    StringDecryptor.decrypt2(new byte[]{}, 172),
                                    landingUrl,
                                    XorStringDecoder.decode(new byte[]{}, 223),
                                    1,
                                    0);
                        }
                    }
                });

        // Both children use -1, MATCH_PARENT, for width and height, so the overlay fully covers
        // the video.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(videoView, videoParams);
        RelativeLayout.LayoutParams retainParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(retainView, retainParams);
    }

    /**
     * The typed exposure event is always sent first; then with no slot info or select mode 0 the
     * detailed and range reports go out at once, and otherwise they are handed to
     * DelayedTaskScheduler.
     */
    private void reportExposure() {
        AdConfigModel slotInfo = adModel.getSlotInfo();
        AdReportUtil2.reportAdEventWithType(
                adModel,
                retainView.getIconStatus(),
                posId,
                adModel.getTemplateName(),
                String.valueOf(AdDefaults.reportSource),
                index,
                -999,
                StringDecryptor.decrypt2(new byte[]{}, 88),
                -1,
                getVisibility());
        if (slotInfo == null || slotInfo.getSelectMode() == 0) {
            AdReportUtil2.reportAdEventDetailed(
                    adModel,
                    retainView.getIconStatus(),
                    posId,
                    adModel.getTemplateName(),
                    String.valueOf(AdDefaults.reportSource),
                    index,
                    -999,
                    null,
                    -1,
                    StringDecryptor.decrypt2(new byte[]{}, 219),
                    -1,
                    getVisibility());
            // Global visible bounds of this view give the four range coordinates for the SHOW
            // event.
            int[] bounds = ViewUtils.getGlobalVisibleBounds(this);
            AdEventReporter.reportRangeEvent(
                    adModel,
                    AdEventType.SHOW,
                    bounds[0],
                    bounds[1],
                    bounds[2],
                    bounds[3],
                    posId,
                    null);
            return;
        }
        // 延迟曝光：记录时间戳并交给调度器
        startTime = System.currentTimeMillis();
        // The same start time is stored as a view tag, as the ad's request time and in the
        // overlay, so each of them and the scheduler share one key.
        setTag(538120228, startTime);
        adModel.setRequestTime(startTime);
        retainView.setDSPLongKey(startTime);
        // The scheduler gets this view, the slot info and the ad and decides when the runnable
        // runs; the runnable sends the same detailed and range reports as the immediate branch,
        // reading visibility and bounds at that later time.
        DelayedTaskScheduler.getInstance()
                .register(
                        this,
                        adModel.getSlotInfo(),
                        new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                AdReportUtil2.reportAdEventDetailed(
                                        adModel,
                                        retainView.getIconStatus(),
                                        posId,
                                        adModel.getTemplateName(),
                                        String.valueOf(AdDefaults.reportSource),
                                        index,
                                        -999,
                                        null,
                                        -1,
                                        StringDecryptor.decrypt2(new byte[]{}, 96),
                                        -1,
                                        getVisibility());
                                int[] bounds = ViewUtils.getGlobalVisibleBounds(RewardVideoAdView2.this);
                                AdEventReporter.reportRangeEvent(
                                        adModel,
                                        AdEventType.SHOW,
                                        bounds[0],
                                        bounds[1],
                                        bounds[2],
                                        bounds[3],
                                        posId,
                                        null);
                            }
                        },
                        adModel);
    }

    /**
     * The pre-draw listener is added on attach and removed on detach; a re-attach adds it again,
     * but the shown flag stops a second exposure.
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
     * Stores the binding values, then lets the slot info override both thresholds and the mute
     * flag; a null model skips all view binding, and only the retain-report listener is installed.
     */
    @Override
    public void bindAd(
            AdInfo model,
            BackUrlInfo backUrlInfo,
            String positionId,
            int sourceType,
            int loadType,
            boolean mute) {
        this.adModel = model;
        this.posId = positionId;
        this.index = loadType;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;
        this.muted = mute;
        if (model != null) {
            if (model.getSlotInfo() != null) {
                AdConfigModel slotInfo = model.getSlotInfo();
                playMode = slotInfo.getTimeoutB();
                rewardThreshold = slotInfo.getTimeoutA();
                // Bit 2 of the slot's getRetryCount chooses the boolean passed with clickCallback
                // to bindClickCallback.
                if (1 == AppJumpUtils.getBit(slotInfo.getRetryCount(), 2)) {
                    bindClickCallback(model, true, clickCallback);
                } else {
                    bindClickCallback(model, false, clickCallback);
                }
                // The slot's isShowable replaces the mute argument, and the local variable is
                // reassigned so the overlay and player below get the slot value too.
                mute = slotInfo.isShowable();
                this.muted = mute;
            }
            retainView.bindAd(model, playCallback);
            retainView.setPositionId(positionId);
            retainView.setReportScene(XorStringDecoder.decode(new byte[]{}, 88));
            retainView.setMuteUi(mute);
            videoView.bindAd(model, positionId, backUrlInfo, loadType, sourceType);
            videoView.setMute(mute);
            if (AdTypeChecker.isSupported(model)) {
                retainView.showInteractive(positionId);
            }
            // With playMode 0 the overlay shows the reward state at bind time; this sets neither
            // rewarded nor onRewardVerify, which still wait for rewardThreshold ticks or a retain
            // click.
            if (playMode == 0) {
                retainView.showRewardState();
            }
            setupRetainListener();
        }
        setupRetainReport();
    }

    /**
     * Cancels any delayed exposure (startTime is still 0 if none was registered), releases the
     * player, removes the pre-draw listener and unregisters this ad from ActivityLauncher.
     */
    @Override
    public void destroy() {
        DelayedTaskScheduler.getInstance().cancel(startTime);
        if (videoView != null) {
            videoView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ActivityLauncher.unregister(adModel);
    }

    /**
     * Pausing also mutes the player but leaves the stored muted flag as it is, so resume can
     * restore the user's choice.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pausePlay();
            paused = true;
            videoView.setMute(true);
        }
    }

    @Override
    public void resume() {
        // Skipped while the host is in the background; otherwise starts playback and reapplies the
        // stored mute flag.
        if (!inBackground && videoView != null) {
            videoView.startPlay();
            paused = false;
            videoView.setMute(muted);
        }
    }

    /**
     * Needs initViews to have run first, since it writes to the player directly.
     */
    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        videoView.setMute(mute);
    }

    private void onCloseClick() {
        close(0);
    }

    /**
     * Finishes the Activity and notifies the listener before reporting; a close from the retain
     * dialog (504) reports with values 1, 0, 7, any other close such as close(0) reports 5, 0, 6,
     * and then the pending delayed exposure is cancelled.
     */
    private void close(int closeType) {
        finishActivity();
        if (adListener != null) {
            adListener.onAdClose();
        }
        if (closeType == 504) {
            AdReportUtil2.reportAdSimple(
                    adModel, posId, adModel.getTemplateName(), 1, 0, 7);
        } else {
            AdReportUtil2.reportAdSimple(
                    adModel, posId, adModel.getTemplateName(), 5, 0, 6);
        }
        DelayedTaskScheduler.getInstance().cancel(startTime);
    }

    private void finishActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void onVideoEnd() {
    }

    /**
     * Reports each time the retain dialog is shown, with the slot's push count; the null checks
     * matter because bindAd installs this listener even when the model is null.
     */
    private void setupRetainReport() {
        retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (adModel != null && adModel.getSlotInfo() != null) {
                    AdReportUtil2.reportAdEvent(
                            1,
                            adModel.getSlotInfo().getPushCount(),
                            adModel,
                            posId,
                            adModel.getTemplateName(),
                            String.valueOf(AdDefaults.reportSource),
                            1);
                }
            }
        });
    }

    /**
     * Handles the retain dialog's buttons: types 503 and 505 run the click flow, 504 closes the
     * ad, and any other type is ignored.
     */
    private void setupRetainListener() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(
                    new RetainClickListener() {
                        @Override
                        public void onRetainClick(AdConfig adConfig, int type) {
                            switch (type) {
                                case 503:
                                case 505:
                                    ActivityLauncher.register(adModel, clickForwardListener);
                                    // The extra click data always holds a first entry with value
                                    // "10"; the second entry's key and value depend on the type:
                                    // 505 uses value "0", canShowWithSlot3 and a non-button click,
                                    // and 503 uses value "1", canShowWithSlot4 and a button click.
                                    Map<String, String> clickEventMap = new HashMap<>();
                                    String firstValue = String.valueOf(10);
                                    String firstKey = StringDecryptor.decrypt2(new byte[]{}, 26);
                                    clickEventMap.put(firstKey, firstValue);
                                    boolean canShow;
                                    if (type == 505) {
                                        String secondValue = String.valueOf(0);
                                        String secondKey = StringDecryptor.decrypt2(new byte[]{}, 13);
                                        clickEventMap.put(secondKey, secondValue);
                                        canShow =
                                                AdShowUtils.canShowWithSlot3(adModel);
                                        adConfig.setButtonClick(false);
                                    } else {
                                        String secondValue = String.valueOf(1);
                                        String secondKey = StringDecryptor.decrypt2(new byte[]{}, 85);
                                        clickEventMap.put(secondKey, secondValue);
                                        canShow =
                                                AdShowUtils.canShowWithSlot4(adModel);
                                        adConfig.setButtonClick(true);
                                    }
                                    adConfig.setCanShow(canShow)
                                            .setPositionId(posId)
                                            .setTemplateName(adModel.getTemplateName())
                                            .setBackUrlInfo(backUrlInfo)
                                            .setLoadType(index)
                                            .setSourceType(sourceType);
                                    adModel.refreshRenderMode();
                                    int actionType = AdActionHelper.handleAction(getContext(), adModel, adConfig);
                                    // A click in the retain dialog grants the reward if the video
                                    // has not already done so, under the same one-time guard as
                                    // the progress path.
                                    if (!rewarded) {
                                        rewarded = true;
                                        if (adListener != null) {
                                            adListener.onRewardVerify();
                                        }
                                        retainView.showRewardState();
                                    }
                                    // This click event is sent with down coordinates 0, 0 and the
                                    // config's up coordinates, before the mode and scene below are
                                    // written into the config.
                                    AdEventReporter.reportAdEvent(
                                            adModel,
                                            AdEventType.CLICK,
                                            0,
                                            0,
                                            adConfig.upX,
                                            adConfig.upY,
                                            -999,
                                            -999,
                                            -999,
                                            -999,
                                            posId,
                                            adConfig.clickExtra,
                                            null);
                                    // Report action type: full-screen or banner-type ads give 3;
                                    // otherwise it depends on download info, where banner style
                                    // gives 4 if the alternate package is missing and 2 if
                                    // installed, and other styles give 1 if the package is
                                    // missing, 3 if installed with report info value 1, and 2
                                    // otherwise; with no download info it stays -1.
                                    int actionTypeForReport = -1;

                                    if (adModel.isFullScreenVideo() || adModel.isBannerType()) {
                                        actionTypeForReport = 3;
                                    } else {
                                        AppInfo appInfo = adModel.getDownloadInfo();
                                        if (appInfo != null) {
                                            if (adModel.isBannerStyle()) {
                                                if (!AppJumpUtils.isPackageInstalled(
                                                        getContext(), appInfo.getAlternatePackageName())) {
                                                    actionTypeForReport = 4;
                                                } else {
                                                    actionTypeForReport = 2;
                                                }
                                            } else if (!AppJumpUtils.isPackageInstalled(
                                                    getContext(), appInfo.getPackageName())) {
                                                actionTypeForReport = 1;
                                            } else {
                                                AdTarget adTarget = adModel.getReportInfo();
                                                if (adTarget != null && 1 == adTarget.getValue()) {
                                                    actionTypeForReport = 3;
                                                } else {
                                                    actionTypeForReport = 2;
                                                }
                                            }
                                        }
                                    }

                                    // The config receives mode 1, down point 0, 0, the handled
                                    // action type and scene 4 before the final show report, which
                                    // uses the action type derived above and the extra click data.
                                    adConfig.setClickMode(1)
                                            .setDownX(0)
                                            .setDownY(0)
                                            .setActionType(actionType)
                                            .setClickScene(4);

                                    AdReportUtil2.reportAdShowWithExtras(
                                            adModel,
                                            actionTypeForReport,
                                            adConfig,
                                            String.valueOf(AdDefaults.reportSource),
                                            false,
                                            "",
                                            -999,
                                            clickEventMap);
                                    break;
                                case 504:
                                    close(504);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Shared click reporting: the scheduler is told about the click under the startTime key,
     * position, template and load type are written into the config, and then the click-event
     * report and the CLICK range event are sent from that config's coordinates and extras.
     */
    private void reportClick(AdConfig config) {
        DelayedTaskScheduler.getInstance().notifyClick(startTime);
        config.setPositionId(posId).setTemplateName(adModel.getTemplateName()).setLoadType(index);
        AdReportUtil2.reportClickEvent(
                adModel,
                retainView.getIconStatus(),
                config,
                String.valueOf(AdDefaults.reportSource));
        AdEventReporter.reportAdEvent(
                adModel,
                AdEventType.CLICK,
                config.downX,
                config.downY,
                config.upX,
                config.upY,
                -999,
                -999,
                -999,
                -999,
                posId,
                config.clickExtra,
                null);
    }
}
