/*
 * Runs a reward-video ad. bindAd loads a full-screen video view from a cached file through
 * ZkViewSDK and lays a RewardControlView over it for the countdown, mute and close controls. After
 * the video loads, a main-thread handler runs a one-second countdown. The countdown grants the
 * reward when the elapsed seconds reach the configured duration, and it shows the close button
 * once the skip threshold is passed. A pre-draw listener fires the show callback and the show
 * reports once. Clicks from the video, the click area or the retain dialog all pass through
 * AdActionHelper and the shared click reporting. The rewardVerified, paused and backPressed flags
 * are shared by the countdown, the control callbacks and the close logic. release3 undoes the
 * registrations.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.ShowTracker;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil2;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.DelayedTaskScheduler;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.broadcast.ActivityLauncher;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.broadcast.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告视图
 **/
public class RewardVideoView extends BaseAdView {
    /**
     * Video view returned by ZkViewSDK. It stays null when the context is not an Activity or
     * loading fails, and it is still passed as is to every later SDK pause, resume, mute and
     * release call.
     */
    private View fullView;
    /**
     * Overlay control view. It is created only when bindAd receives a non-null ad, so the
     * countdown, the SDK callbacks and the reporting methods all assume bindAd ran with an ad.
     */
    private RewardControlView endCardView;

    /**
     * Mute state that resume2 restores after pause2 forces the video silent. The mute button
     * toggles it and setMute sets it.
     */
    private boolean muted;

    private MediaListener mediaListener;

    /**
     * Seconds until the close button appears, read from the slot's timeoutB. A value of zero marks
     * the reward as complete as soon as the ad is bound.
     */
    private int skipSeconds;
    /**
     * Seconds of playback needed before the reward is granted, read from the slot's timeoutA.
     */
    private int totalDuration;


    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private AdInfo adInfo;
    private String requestId;
    private int channel;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Set when the control view pauses playback. While it is set, resume2 does nothing, so only
     * onContinue can restart the video and the countdown.
     */
    private boolean paused;
    /**
     * Ensures onRewardVerify fires at most once, whether the countdown or a retain-dialog click
     * reaches it first. It also lets the close button exit without showing the retain dialog.
     */
    private boolean rewardVerified;

    @Override
    public void init() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener exists only while the view is attached, so the exposure check runs
        // only on frames this view actually takes part in.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Becomes true on the first pre-draw where the view is shown, so the show callback and the
     * show reports happen once.
     */
    private boolean exposed;

    private BackUrlInfo backUrlInfo;
    private int source;

    /**
     * Main-looper handler that drives the countdown ticks. Once releaseHandler sets it to null,
     * every scheduling site skips posting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Count of countdown ticks. It is never reset by pause or resume, so progress carries across
     * pauses.
     */
    private int elapsedSeconds;

    /**
     * Drops all pending ticks before nulling the handler. Without the removal, an already posted
     * tick could still run after the reward.
     */
    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String requestId, int source, int channel, boolean bannderShow) {
        this.adInfo = adInfo;

        this.requestId = requestId;
        this.channel = channel;
        this.backUrlInfo = backUrlInfo;
        this.source = source;

        this.muted = bannderShow;

        if (adInfo != null) {

            // The video view is built only when play info has a URL. The file path comes from
            // DiskCache, so the video is expected to be cached already.
            if (adInfo.getPlayInfo() != null && !TextUtils.isEmpty(adInfo.getPlayInfo().getUrl())) {
                System.currentTimeMillis();
                if (context instanceof Activity) {
                    fullView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(), DiskCache.getInstance().getFilePath(adInfo.getPlayInfo().getUrl()), true, null, 0, null, actionCallback);
                }
                if (fullView != null) {
                    addView(fullView);
                } else {
                    // When no video view was produced, the error is reported with code 402129, but
                    // binding continues so the control overlay and its close path still exist.
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(402129, StringDecoder.decode(new byte[]{}, 190)));
                    }
                }

            }

            if (adInfo.getSlotInfo() != null) {
                AdConfigModel adConfigModel = adInfo.getSlotInfo();
                skipSeconds = adConfigModel.getTimeoutB();
                totalDuration = adConfigModel.getTimeoutA();
                int scenes = adConfigModel.getRetryCount();
                // Whether the bit that AppJumpUtils.getBit reads at position 2 of the retry-count
                // value equals 1 selects the true or false flag passed to bindClickArea.
                if (1 == AppJumpUtils.getBit(scenes, 2)) {
                    bindClickArea(adInfo, true, clickCallback);
                } else {
                    bindClickArea(adInfo, false, clickCallback);
                }

                // From here on, the parameter holds the slot's showable flag, which sets the mute
                // icon and the initial video mute below. Without slot info, the caller's value is
                // kept.
                bannderShow = adConfigModel.isShowable();
            }

            endCardView = new RewardControlView(context);
            endCardView.setupViews(context);
            endCardView.setupLayout(context, 0);
            endCardView.setMuteUi(bannderShow);

            // The -1 values are MATCH_PARENT, so the overlay covers the whole view. It is added
            // after fullView so it draws on top of the video.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            addView(endCardView,params);
            endCardView.setAdInfo(adInfo, viewCallback);
            endCardView.setRequestId(requestId);
            endCardView.setCloseText(StringDecoder.decode(new byte[]{}, 43));
            if (AdTypeChecker.isSupported(adInfo)) {
                endCardView.bindExtraInfo(requestId);
            }
            // With no skip delay, the complete state is shown before any tick runs.
            if(skipSeconds == 0){
                endCardView.showRewardComplete();
            }
            if(fullView!=null){
                ZkViewSDK.getInstance().setVideoMute(fullView,bannderShow);
            }
            // Both listeners attach to endCardView, so they must be bound after it is created
            // above.
            this.bindInteractiveListener();
            this.bindRetainReportListener();
        }
    }
    private long startTimeMillis = 0;
    // 每秒推进一次倒计时，达到时长后发放奖励
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            elapsedSeconds++;
            if (elapsedSeconds >= totalDuration && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                endCardView.showRewardComplete();
                releaseHandler();
            } else if (rewardVerified) {
                endCardView.showRewardComplete();
            } else {
                endCardView.updateCountdown(totalDuration, elapsedSeconds);

            }

            // The close-button check runs on every tick, independent of the reward branches above,
            // so it also runs on the tick that grants the reward.
            if(elapsedSeconds >= skipSeconds){
                endCardView.showCloseButton();
            }
            if (handler != null) {
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Set only when the video fails to load, so the close button exits at once instead of showing
     * the retain dialog.
     */
    private boolean backPressed;

    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoProgress( Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // Resets the countdown display to zero. Pending callbacks are cleared before posting,
            // so only one tick chain ever runs.
            endCardView.updateCountdown(totalDuration,0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(countdownTask, 1000);
            }
            AdReportUtil2.reportAdStatus(adInfo, XorStringDecoder.decode(new byte[]{}, 17), adInfo.getLandingUrl(), XorStringDecoder.decode(new byte[]{}, 31), 1, 0);
        }

        @Override
        public void onLoadFailed( Map map, String s, Map map1) {
            // After a load failure, the close button appears immediately and the flag lets it
            // close without the retain prompt.
            backPressed = true;
            endCardView.showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder.decode(new byte[]{}, 160)));
            }
            AdReportUtil2.reportAdStatus(adInfo, XorStringDecoder.decode(new byte[]{}, 179), adInfo.getLandingUrl(), StringDecoder.decode(new byte[]{}, 131), 0, 402135);
        }

        @Override
        public void doAction(Map data, String s, ZkViewSDK.Event event, String s1, int i, Map eventData) {


        }

        @Override
        public void doOtherAction(Map data, String s, ZkViewSDK.Event event, int i, Map map) {


        }

        @Override
        public void doAdClick(Map data, String s, ZkViewSDK.Event event, int clickArea, String clickId, int i, Map map) {

            // Any exception in building or reporting the click is swallowed, so it never reaches
            // the SDK's callback thread.
            try {
                ActivityLauncher.registerClickListener(adInfo, activityClickListener);
                // A video-area click is marked as a non-button click. Below it gets scene 6, type
                // 1 and -999 raw coordinates, unlike the scene 5 and type 2 that clickCallback
                // uses.
                AdConfig adConfig = new AdConfig()
                        .setRequestId(requestId)
                        .setTemplateName(adInfo.getTemplateName())
                        .setBackUrlInfo(backUrlInfo)
                        .setChannel(channel)
                        .setSource(source)
                        .setButtonClick(false)
                        ;
                adInfo.refreshRenderMode();
                // The process type returned by handling the action is stored on the config before
                // the click is reported, so the report records how the click was handled.
                int processType = AdActionHelper.handleAction(getContext(), adInfo, adConfig);
                adConfig
                        .setProcessType(processType)
                        .setClickScene(6)
                        .setClickType(1)
                        .setRawDownX(-999)
                        .setRawDownY(-999)
                        .setRawUpX(-999)
                        .setRawUpY(-999)
                        .setReportListener(AdConfig2.AdReportListener.CLICK);
                sendClickReport(adConfig);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onSceneExpose(Map data, String s, String s1, int i, Map map) {

        }

    };

    /**
     * Always sends the typed show event. With no slot config or selectMode 0, it reports the
     * detailed show and the visible-bounds range event immediately. Otherwise it stamps a start
     * time and hands the same reports to DelayedTaskScheduler, keyed by this view, the slot config
     * and the ad.
     */
    private void reportShowEvent() {
        AdConfigModel adConfigModel = adInfo.getSlotInfo();
        AdReportUtil2.reportAdEventWithType(adInfo, endCardView.getIconStatus(), requestId, adInfo.getTemplateName(),
                String.valueOf(AdConstants.Source.DEFAULT), channel, -999,
                StringDecoder.decode(new byte[]{}, 34), -1, getVisibility());

        if (adConfigModel == null || adConfigModel.getSelectMode() == 0) {
            AdReportUtil2.reportAdEventDetailed(adInfo, endCardView.getIconStatus(), requestId,
                    adInfo.getTemplateName(),
                    String.valueOf(AdConstants.Source.DEFAULT), channel, -999, null, -1,
                    StringDecoder.decode(new byte[]{}, 217), -1, getVisibility());
            // The four bound values are passed in index order 0 to 3 as the range of the show
            // event.
            int[] visibleBounds = ViewUtils.getGlobalVisibleBounds(this);
            AdEventReporter.reportRangeEvent(adInfo, AdConfig2.AdEventType.SHOW, visibleBounds[0],
                    visibleBounds[1], visibleBounds[2], visibleBounds[3], requestId, null);

        } else {
            // This timestamp is the key that sendClickReport later expires and that closeView and
            // release3 cancel. On the immediate branch it stays 0.
            startTimeMillis = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTimeMillis));
            adInfo.setRequestTime(startTimeMillis);
            endCardView.setDSPLongKey(startTimeMillis);
            DelayedTaskScheduler.getInstance().register(this,
                    adConfigModel, new SafeRunnable() {
                        @Override
                        public void safelyRun() {

                            AdReportUtil2.reportAdEventDetailed(adInfo, endCardView.getIconStatus(),  requestId,
                                    adInfo.getTemplateName(),
                                    String.valueOf(AdConstants.Source.DEFAULT), channel, -999, null, -1,
                                    XorStringDecoder.decode(new byte[]{}, 47), -1, getVisibility());
                            int[] visibleBounds = ViewUtils.getGlobalVisibleBounds(RewardVideoView.this);
                            AdEventReporter.reportRangeEvent(adInfo, AdConfig2.AdEventType.SHOW, visibleBounds[0],
                                    visibleBounds[1], visibleBounds[2], visibleBounds[3], requestId, null);

                        }
                    }, adInfo
            );
        }
        // Runs on both branches, after the immediate reports or the deferred registration.
        ShowTracker.onShow();
    }

    /**
     * Click-area handler. It marks a button click with type 2 and scene 5, then shares the action
     * handling and sendClickReport path with the video click.
     */
    private final ClickCallback clickCallback = new ClickCallback() {
        @Override
        public void onClick(View view, AdConfig adConfig) {
            ActivityLauncher.registerClickListener(adInfo, activityClickListener);

            adConfig.setAutoClick(false)
                    .setButtonClick(true)
                    .setRequestId(requestId)
                    .setTemplateName(adInfo.getTemplateName())
                    .setBackUrlInfo(backUrlInfo)
                    .setChannel(channel)
                    .setClickType(2).setClickScene(5)
                    .setSource(source);
            adInfo.refreshRenderMode();
            int processType = AdActionHelper.handleAction(getContext(), adInfo, adConfig);
            adConfig
                    .setProcessType(processType);
            sendClickReport(adConfig);

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    private void sendClickReport(AdConfig adConfig) {
        // Called with the same key under which reportShowEvent registered any deferred show,
        // before the click itself is reported.
        DelayedTaskScheduler.getInstance().expireNow(startTimeMillis);

        // Overwrites requestId, template and channel on every call, so all three click paths
        // report the same identifiers.
        adConfig.setRequestId(requestId)
                .setTemplateName(adInfo.getTemplateName())
                .setChannel(channel);
        AdReportUtil2.reportAdEvent(adInfo, endCardView.getIconStatus(), adConfig, String.valueOf(AdConstants.Source.DEFAULT));
        AdEventReporter.reportAdEvent(adInfo, AdConfig2.AdEventType.CLICK, adConfig.downX, adConfig.downY, adConfig.upX, adConfig.upY, -999, -999,
                -999, -999, requestId, adConfig.clickExtra, null);
    }
    /**
     * Forwards launcher events only when the hosting context is an Activity. Other contexts drop
     * the event.
     */
    private ClickListener activityClickListener = new ClickListener() {
        @Override
        public void onEvent(EventMessage eventMessage) {
            Context context = getContext();
            if (context instanceof Activity) {
                ActivityLauncher.dispatch(eventMessage, adInfo, (Activity) context);
            }
        }
    };


    private RewardViewCallback viewCallback = new RewardViewCallback() {
        @Override
        public void onClick(AdConfig adConfig) {
        }

        @Override
        public void onButtonClick(AdConfig adConfig) {
        }

        @Override
        public void onClose() {
            closeView(0);
        }

        @Override
        public void onResume() {
            resume2();
        }

        // Flips the stored state and applies it directly, so a later resume2 restores the user's
        // choice.
        @Override
        public void onMuteClick() {
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView,muted);
        }

        @Override
        public void onContinue() {
            // Clears paused before resuming, because resume2 ignores calls while paused is set.
            paused = false;
            resume2();
        }

        @Override
        public void onPause() {
            // paused is set before pause2, so a plain onResume from the control view cannot
            // restart playback until onContinue.
            paused = true;
            pause2();
        }

        // After a load failure or once the reward is granted, closing is immediate. Otherwise the
        // retain dialog is shown instead.
        @Override
        public void onCloseClick() {
            if (backPressed) {
                closeView(0);
            } else {
                if (rewardVerified) {
                    closeView(0);
                } else {
                    endCardView.showRetainDialog();
                }
            }
        }

        @Override
        public void onPlayComplete() {
        }
    };

    /**
     * Notifies the listener, finishes the hosting Activity, reports the close and cancels any
     * deferred show report. Type 504, which comes from the retain dialog, is reported with values
     * 1, 0, 7. Every other close uses 5, 0, 6.
     */
    private void closeView(int closeType) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
        if (closeType == 504) {
            AdReportUtil2.reportAdSimple(adInfo, requestId, adInfo.getTemplateName(), 1, 0, 7);
        } else {
            AdReportUtil2.reportAdSimple(adInfo, requestId, adInfo.getTemplateName(), 5, 0, 6);
        }

        DelayedTaskScheduler.getInstance().cancel(startTimeMillis);

    }


    /**
     * Returns true so the frame always draws. The check only piggybacks on drawing to detect when
     * the view is first shown.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown()) {
                exposed = true;

                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }

                reportShowEvent();
            }
            return true;
        }
    };

    /**
     * Retain-dialog actions: 503 and 505 are both handled as clicks, with 505 marked as a
     * non-button click and 503 as a button click. 504 closes with its own close report. Other
     * values are ignored.
     */
    private void bindInteractiveListener() {
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(AdConfig adConfig, int downType) {
                    switch (downType){
                        case 503:
                        case 505:
                        {
                            ActivityLauncher.registerClickListener(adInfo, activityClickListener);
                            Map<String, String> customValues = new HashMap<>();
                            customValues.put(StringDecoder.decode(new byte[]{}, 41), String.valueOf(10));
                            if (downType == 505) {
                                customValues.put(StringDecoder.decode(new byte[]{}, 204), String.valueOf(0));
                                adConfig.setButtonClick(false);
                            } else {
                                customValues.put(StringDecoder.decode(new byte[]{}, 28), String.valueOf(1));
                                adConfig.setButtonClick(true);
                            }
                            adConfig.setRequestId(requestId).setTemplateName(adInfo.getTemplateName())
                                    .setBackUrlInfo(backUrlInfo).setChannel(channel).setSource(source);
                            adInfo.refreshRenderMode();
                            int processType = AdActionHelper.handleActionWithCallback(getContext(), adInfo, adConfig, null);
                            // A click from the retain dialog grants the reward if the countdown
                            // has not already done so.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.showRewardComplete();
                            }
                            // The down coordinates are fixed at 0 while the up coordinates come
                            // from the config.
                            AdEventReporter.reportAdEvent(adInfo, AdConfig2.AdEventType.CLICK, 0, 0, adConfig.upX, adConfig.upY, -999, -999,
                                    -999, -999, requestId, adConfig.clickExtra, null);
                            // Result codes: a full-screen or banner-type ad gives 3, and no
                            // download info gives -1. For banner style, 2 means the target package
                            // is installed and 4 means it is not. Otherwise, a missing package
                            // gives 1, and an installed one gives 3 when the report info type is
                            // 1, else 2.
                            int deeplinkResult = -1;
                            if (!adInfo.isFullScreenVideo() && !adInfo.isBannerType()) {
                                AppInfo downloadInfo = adInfo.getDownloadInfo();
                                if (downloadInfo != null) {
                                    if (adInfo.isBannerStyle()) {
                                        deeplinkResult = AppJumpUtils.isPackageInstalled(getContext(), downloadInfo.getTargetPackage()) ? 2 : 4;
                                    } else {
                                        if (!AppJumpUtils.isPackageInstalled(getContext(), downloadInfo.getPackageName())) {
                                            deeplinkResult = 1;
                                        } else {
                                            AdTarget reportInfo = adInfo.getReportInfo();
                                            if (reportInfo != null && 1 == reportInfo.getType()) {
                                                deeplinkResult = 3;
                                            } else {
                                                deeplinkResult = 2;
                                            }
                                        }
                                    }
                                }
                            } else {
                                deeplinkResult = 3;
                            }

                            adConfig.setOffsetX(0.0).setOffsetY(0.0).setClickType(1).setProcessType(processType).setClickScene(4);
                            AdReportUtil2.reportAdShowWithExtras(adInfo, deeplinkResult, adConfig, String.valueOf(AdConstants.Source.DEFAULT), false, "", -999, customValues);
                        }
                            break;
                        case 504:
                            closeView(504);
                            break;
                    }
                }
            });
        }
    }

    private void bindRetainReportListener() {
        if (endCardView != null) {
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Reports the dialog show only when both the ad and its slot config exist,
                    // because the count comes from the slot.
                    if(adInfo!=null && adInfo.getSlotInfo()!=null){
                        AdReportUtil2.reportRetainDialogShow(1, adInfo.getSlotInfo().getPushCount(), adInfo, requestId, adInfo.getTemplateName(), String.valueOf(AdConstants.Source.DEFAULT), 1);
                    }

                }
            });
        }
    }

    /**
     * Chooses between two close labels depending on whether the control view is in its
     * reward-complete state.
     */
    @Override
    public void updateCloseText() {
        Context context = getContext();
        if(context != null && endCardView!=null){
            String closeText = endCardView.isRewardComplete() ? XorStringDecoder.decode(new byte[]{}, 140) : StringDecoder.decode(new byte[]{}, 245);
            endCardView.setCloseText(closeText);
        }
    }

    /**
     * Mutes the video without changing muted, so resume2 can restore the prior choice. Clearing
     * the handler's callbacks freezes the countdown at the current elapsed value.
     */
    @Override
    public void pause2() {
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView,true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restarts a single tick chain one second out. After releaseHandler has run, the handler is
     * null and no ticks are scheduled.
     */
    @Override
    public void resume2() {
        if (!paused) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView,muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    }

    /**
     * Cancels the deferred show, detaches the exposure listener, releases the video and
     * unregisters the click listener that the click paths registered for this ad.
     */
    @Override
    public void release3() {
        DelayedTaskScheduler.getInstance().cancel(startTimeMillis);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // 资源释放
        ZkViewSDK.getInstance().release(fullView);
        ActivityLauncher.unregister(adInfo);
    }

    /**
     * Stores the state as well as applying it, so the next resume2 keeps this setting.
     */
    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView,muted);
    }
}
