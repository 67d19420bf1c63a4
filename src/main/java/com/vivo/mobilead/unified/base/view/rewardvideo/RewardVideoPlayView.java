/*
 * Extends the reward video view so that, once the video ends or is skipped or closed under certain
 * slot flags, playback stops and a full-screen view takes its place. The view SDK loads that view
 * from the material file cached on disk. The fullViewLoaded flag, set by loadFullView, decides
 * whether later resume, pause, restart, mute and close calls go to that SDK view or to the base
 * class video handling. Two bits of the slot flags, read in bindAdData, decide whether skip and
 * close lead to the full view and whether a download button is shown over it. Clicks on the full
 * view or the button are turned into click configs, acted on and reported, and the reward listener
 * is told.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.download.DownloadButtonView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.DelayedTaskScheduler;
import com.vivo.mobilead.util.DensityUtils;
import com.wrapper.ZkViewSDK;

import java.util.Map;

public class RewardVideoPlayView extends RewardVideoBaseView {
    /**
     * Full-screen view returned by the SDK, and the target of every later resume, pause, mute and
     * release call made through the SDK.
     */
    private View fullView;
    private RelativeLayout fullViewContainer;
    /**
     * Set each time loadFullView runs, even when no view was produced; from then on lifecycle and
     * mute calls go to the SDK instead of the base video.
     */
    private boolean fullViewLoaded = false;
    /**
     * Created lazily by updateDownloadButton, so at most one button is added to this view.
     */
    private DownloadButtonView downloadButton;

    /**
     * Bit 2 of the slot flags; 1 shows the download button once the full view loads. Stays 0 when
     * the ad has no slot info.
     */
    private int flagOne;
    /**
     * Bit 1 of the slot flags; 1 makes skip and close that did not come from a back press open the
     * full view instead of running the base behaviour.
     */
    private int flagTwo;

    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {

        // Video progress, pause, start and end events from the full view are ignored, as are the
        // other empty callbacks; only clicks and load results act.
        @Override
        public void onVideoProgress(Map jsonData, String instanceId, int playTime, int position, int duration, Map other) {

        }

        @Override
        public void onVideoPause(Map jsonData, String instanceId, int action, int playTime, int duration, Map other) {

        }

        @Override
        public void onVideoStart(Map jsonData, String instanceId, int playTime, int duration, Map other) {

        }

        @Override
        public void onVideoPlayEnd(Map jsonData, String instanceId, int reason, int playTime, int duration, Map other) {

        }

        @Override
        public void doOtherAction(Map jsonData, String instanceId, ZkViewSDK.Event event, int sceneId, Map other) {
        }

        @Override
        public void doAction(Map jsonData, String instanceId, ZkViewSDK.Event event, String type, int isDeep, Map other) {

        }

        @Override
        public void doAdClick(Map jsonData, String instanceId, ZkViewSDK.Event event, int action, String content, int sceneId, Map other) {
            try {
                // Play mode 1 first runs the base class's click-during-play handling before the
                // click itself is processed.
                if (playMode == 1) {
                    handleClickDuringPlay();
                }
                AdConfig adConfig = new AdConfig();
                adConfig.setFromButton(false).setRequestId(requestId).setSource(adModel.getSource()).setPosId(posId)
                        .setIndex(index).setChannel(channel);
                adModel.markClicked();
                // downX holds the value returned by handleAction, which is stored as the action
                // result below; the touch point itself comes from the event.
                int downX = AdActionHelper.handleAction(getContext(), adModel, adConfig);
                // Scene 6, click area 1 and report type FULL_VIEW set this path apart from the
                // download button, which uses scene 5 and area 2; raw coordinates are fixed at
                // -999 and offsets at zero.
                adConfig.setClickScene(6).setRawX(-999).setRawY(-999)
                        .setDownX(event.downX)
                        .setDownY(event.downY)
                        .setOffsetX(0.0).setOffsetY(0.0).setActionResult(downX)
                        .setClickArea(1)
                        .setReportType(AdReportListener.FULL_VIEW);
                reportClick(adConfig, false, "");
                if (adListener != null) {
                    adListener.onAdClick();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void preLoadInfo(Map jsonData, Map other) {

        }

        @Override
        public void onSceneExpose(Map jsonData, String instanceId, String action, int sceneId, Map other) {
        }

        @Override
        public void onLoadSuccess(Map jsonData, String instanceId, int action, Map other) {
            // A successful load is reported with status 1 and error code 0.
            AdReportUtil.reportLoadResult(adModel, StringDecoder.decode(new byte[]{}, 66), adModel.getMaterialId(),
                    XorStringDecoder.decode(new byte[]{28}, 46), 1, 0);
        }

        @Override
        public void onLoadFailed(Map jsonData, String instanceId, Map other) {
            // A failed load leaves nothing to show, so the close button is shown and made
            // clickable. The media listener gets error 402140, while the load report uses status 0
            // and code 402135.
            overlayView.showCloseButton();
            overlayView.setCloseClickable(true);
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(402140,
                                StringDecoder.decode(new byte[]{}, 69)));
            }
            AdReportUtil.reportLoadResult(adModel, XorStringDecoder.decode(new byte[]{16}, 41), adModel.getMaterialId(),
                    XorStringDecoder.decode(new byte[]{-27}, 215), 0, 402135);
        }
    };

    public RewardVideoPlayView(Context context) {
        this(context, null);
    }

    public RewardVideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows or hides the download button. The first show creates it, binds the ad and adds it at
     * the bottom right of this view; later calls only switch visibility between VISIBLE and GONE.
     */
    private void updateDownloadButton(boolean isShowing) {

        if (isShowing) {
            if (null == downloadButton && getContext() != null) {
                Context context = getContext();
                // Any loading indicator is hidden when the button is first created.
                if (loadingView !=null) {
                    loadingView.hide();
                }
                downloadButton = new DownloadButtonView(getContext());
                downloadButton.bindData(this.adModel, context);
                RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Play info type 2 places the button 86dp above the bottom; any other type, or
                // missing play info, places it 126dp above.
                if (adModel != null && adModel.getPlayInfo() != null && adModel.getPlayInfo().getType() == 2) {
                    btnLP.bottomMargin = DensityUtils.dp2px(context, 86.0F);
                } else {
                    btnLP.bottomMargin = DensityUtils.dp2px(context, 126.0F);
                }
                downloadButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.addView(downloadButton, btnLP);
                downloadButton.setDownloadListener(new ClickCallback() {
                    @Override
                    public void onClick(View view, AdConfig adConfig) {
                        if (playMode == 1) {
                            handleClickDuringPlay();
                        }

                        // Button clicks are flagged as coming from the button and use index 1,
                        // scene 5 and click area 2.
                        adConfig.setFromButton(true).setRequestId(requestId).setSource(adModel.getSource()).setPosId(posId)
                                .setIndex(1).setClickScene(5)
                                .setOffsetX(0.0).setOffsetY(0.0).setClickArea(2).setChannel(channel);

                        adModel.markClicked();
                        // The action result lands in the downX field here but, unlike the full
                        // view path, is not written into the config.
                        downX = AdActionHelper.handleAction(getContext(), adModel, adConfig);
                        reportClick(adConfig, false, "");
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }
                });
            }
            if (downloadButton != null && downloadButton.getVisibility() != View.VISIBLE) {
                downloadButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (downloadButton != null && downloadButton.getVisibility() != View.GONE) {
                downloadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detaches the banner, card and container views from this view and the cover view from
     * whatever parent holds it; the extra view is hidden rather than removed.
     */
    private void removeOverlayViews() {
        if (bannerView != null) {
            removeView(bannerView);
        }
        if (adCardView != null) {
            removeView(adCardView);
        }
        if (containerView != null) {
            removeView(containerView);
        }
        if (coverView != null) {
            ViewParent parent = coverView.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(coverView);
            }
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
    }

    private void loadFullView() {
        // The SDK is given the local path the disk cache maps the play info URL to, not the URL
        // itself.
        String materialUrl = adModel.getPlayInfo().getUrl();
        String materialPath = DiskCache.getInstance().getFilePath(materialUrl);
        // The SDK needs an Activity; with any other context no load is attempted and fullView is
        // not set here.
        if (mContext instanceof Activity) {
            fullView = ZkViewSDK.getInstance().loadFullView((Activity) mContext, mContext.getApplicationContext(), materialPath, true, null, 0, null, actionCallback);
        }
        if (fullView != null) {
            fullViewContainer.addView(fullView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(402129,
                                StringDecoder.decode(new byte[]{}, 125)));
            }
        }
        // The flag is set whether or not a view was produced, so the video UI is still torn down
        // and later lifecycle calls still go to the SDK.
        fullViewLoaded = true;
        // Playback is stopped and end views and overlays are cleared before the overlay controls
        // are reset for the full view.
        stopVideo();
        initViews();
        clearEndViews();
        removeOverlayViews();

        if (playMode == 0) {
            overlayView.showCloseButton();
        }
        // When play mode 1 has already completed, progress is pushed to the full duration, or to 0
        // if there is no video view.
        if (completed && playMode == 1) {
            updateProgress(videoView == null ? 0 : videoView.getDuration());
        }
        overlayView.setCloseClickable(true);
        overlayView.setMuteClickable(true);
        overlayView.setMuteUi(muted);
        overlayView.setMute(0);
        overlayView.refreshState();
        if (retainView != null) {
            removeView(retainView);
        }
        if (AdTypeChecker.check(adModel)) {
            overlayView.setRequestId(requestId);
        }

        // Resuming and then applying the current mute state keeps the full view's sound in line
        // with the mute icon just set on the overlay.
        ZkViewSDK.getInstance().resume(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);

        if (flagOne == 1) {
            updateDownloadButton(true);
        }
    }

    /**
     * Once the full view is loaded, the mute state is flipped here and pushed to the SDK; before
     * that, the base class handles muting.
     */
    @Override
    public void toggleMute() {
        if (fullViewLoaded) {
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else {
            super.toggleMute();
        }
    }

    @Override
    public void bindAdData(AdInfo adModel, BackUrlInfo backUrlInfo, String channel, int originWidth, int originHeight, boolean isCacheVideo) {
        super.bindAdData(adModel, backUrlInfo, channel, originWidth, originHeight, isCacheVideo);
        // Without slot info, both flags keep their previous values, which are 0 for a new view.
        if (adModel.getSlotInfo() != null) {
            int flag = adModel.getSlotInfo().getFlags();
            flagOne = AppJumpUtils.getBit(flag, 2);
            flagTwo = AppJumpUtils.getBit(flag, 1);
        }
    }

    @Override
    public void release2() {
        // The SDK view is released before the base class frees its own resources.
        ZkViewSDK.getInstance().release(fullView);
        super.release2();
    }

    @Override
    public void createContainer() {
        // The container is added before the base class adds its views, so it sits beneath them in
        // drawing order and the full view appears under the overlay controls.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullViewContainer = new RelativeLayout(mContext);
        addView(fullViewContainer, rlp);

        super.createContainer();
    }

    @Override
    public void onResume2() {
        // After the full view loads, resume goes to the SDK and reapplies the mute choice;
        // otherwise a video that never started is started rather than resumed.
        if (fullViewLoaded) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else if (videoStarted) {
            super.onResume2();
        } else {
            startVideo();
        }
    }

    @Override
    public void onPause2() {
        // Pausing forces the SDK view silent without changing muted, so the next resume restores
        // the user's choice.
        if (fullViewLoaded) {
            ZkViewSDK.getInstance().pause(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, true);
        } else {
            super.onPause2();
        }
    }

    @Override
    public void onRestart() {
        // A released view is not resumed on restart.
        if (!released) {
            if (fullViewLoaded) {
                ZkViewSDK.getInstance().resume(fullView);
                ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            } else {
                super.onRestart();
            }
        }
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    @Override
    public void onPlayCompleted() {
        // Play end is reported with the full duration as both play time and total; VIDEO_COMPLETE
        // is sent only when completed is set for the first time.
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int totalTime = videoView == null ? 0 : videoView.getDuration();
        AdReportUtil.reportPlayEnd(adModel, totalTime, totalTime, 1, requestId,
                adModel.getSource());
        if (!completed) {
            completed = true;
            AdEventReporter.report(adModel, AdEventType.VIDEO_COMPLETE, requestId, null);
        }

        initViews();
        // Play mode 0 grants the reward on completion, at most once, guarded by rewardVerified.
        if (playMode == 0) {
            if (!rewardVerified) {
                rewardVerified = true;
                if (adListener != null) {
                    adListener.onRewardVerify();
                }
            }
        }
        // Every completion ends by loading the full view.
        loadFullView();
    }

    /**
     * With the full view shown, play mode 1 without a verified reward asks for confirmation.
     * Otherwise the listener is told, the close is reported with the video position, the timer is
     * cancelled and an Activity context finishes. Before the full view, a close that did not come
     * from a back press with flagTwo at 1 opens the full view if the reward is verified, or asks
     * for confirmation if not.
     */
    @Override
    public void onClose2() {
        if (fullViewLoaded) {
            if (playMode == 1 && !rewardVerified) {
                overlayView.showCloseConfirm();
            } else {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                int playTime = videoView == null ? 0 : videoView.getCurrentPosition();
                AdReportUtil.reportClose(adModel, requestId, adModel.getSource(),
                        1, playTime, 7);
                DelayedTaskScheduler.getInstance().cancel(timerId);
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        } else if ((!backPressed && flagTwo == 1)) {
            if (rewardVerified) {
                loadFullView();
            } else {
                overlayView.showCloseConfirm();
            }
        } else {
            super.onClose2();
        }
    }

    @Override
    public void onSkip() {
        // In play mode 0 with flagTwo at 1, a skip that did not come from a back press jumps
        // straight to the full view; all other skips use the base behaviour.
        if ((!backPressed && flagTwo == 1 && playMode == 0)) {
            loadFullView();
        } else {
            super.onSkip();
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener adListener) {
        super.setRewardVideoAdListener(adListener);
    }
}
