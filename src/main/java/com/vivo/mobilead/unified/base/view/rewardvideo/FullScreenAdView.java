/*
 * Full-screen reward-video view that places a RewardDialogView beside or below the video content
 * and shrinks the content area to make room for it. Each layout method builds the dialog through
 * initDialog, attaches it, binds the current ad, and anchors contentLayout to it with a
 * RelativeLayout rule. It then resizes and raises the reward bar and schedules the action view to
 * be added 100 ms later. The two ClickCallback fields are handed to the dialog, so its button and
 * background clicks report to adInteractionCallback.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FullScreenAdView extends AdView {

    /**
     * Created only by the layout methods, so refreshDialog expects one of them to have run first.
     */
    private RewardDialogView dialogView;
    /**
     * Set only by the two bottom layouts; layoutSideDialog attaches the dialog directly, so after
     * it this field stays null.
     */
    private FrameLayout frameContainer;

    public FullScreenAdView(Context context) {
        super(context);
    }

    /**
     * Scene 3 is used in landscape and scene 1 otherwise; the fixed DIALOG_ID lets
     * layoutSideDialog anchor contentLayout with LEFT_OF.
     */
    private void initDialog() {
        dialogView = new RewardDialogView(context);
        dialogView.setScene(landscape ? 3 : 1);
        dialogView.setId(DIALOG_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    /**
     * After 100 ms, any earlier action view is removed before a fresh one is fetched, so repeated
     * calls do not stack copies. The new view gets a unique id and, when it carries RelativeLayout
     * params, is pinned to the bottom of contentLayout.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                removeActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewUtils.generateId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void onAdShown() {
        // The dialog is shown only when displayMode is 1; other modes leave it as it was laid out.
        if (displayMode == 1) {
            if (dialogView != null) {
                dialogView.show();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (dialogView != null) {
            dialogView.setVisibility(GONE);
        }
        if (frameContainer != null) {
            frameContainer.setVisibility(GONE);
        }
    }

    @Override
    public void refreshDialog() {
        // Floating mode skips the refresh.
        if (floating) {
            return;
        }
        dialogView.updateAd(adData);
    }

    @Override
    public void layoutSideDialog() {
        initDialog();
        // The dialog is 334 dp wide and full height on the right edge; -1 is MATCH_PARENT.
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 334), -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(dialogView, params);
        dialogView.layoutSide();
        dialogView.bindAd(adData, sourceName);

        LayoutParams lParams  = (LayoutParams) contentLayout.getLayoutParams();
        // The content ends at the dialog's left edge so the two never overlap; this rule needs the
        // id set in initDialog.
        lParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(lParams);

        rewardBar.setCloseTextColor(app.codec.xor.StringDecryptor.decrypt2(new byte[]{},128));
        // The side layout shortens the reward bar to 20 dp and clears its close background, which
        // the bottom layouts do not do.
        rewardBar.setBarHeight(getContext(), DensityUtils.dp2px(getContext(), 20));
        rewardBar.setMuteUi(muted);
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutBottomDialog() {
        initDialog();
        // The dialog is a 334 dp tall strip along the bottom, wrapped in a black FrameLayout whose
        // generated id anchors the content above it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        frameContainer = new FrameLayout(getContext());
        frameContainer.setBackgroundColor(Color.BLACK);
        frameContainer.setId(ViewUtils.generateId());
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        frameContainer.addView(dialogView);

        addView(frameContainer, params);
        dialogView.layoutBottom();
        dialogView.bindAd(adData, sourceName);
        LayoutParams lParams  = (LayoutParams) contentLayout.getLayoutParams();
        lParams.addRule(RelativeLayout.ABOVE, frameContainer.getId());
        contentLayout.setLayoutParams(lParams);
        // The reward bar height is 350.3 dp here, against 449.3 dp in the small bottom layout.
        rewardBar.setBarHeight(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        rewardBar.setMuteUi(muted);
        rewardBar.bringToFront();
        addActionViewDelayed();
    }

    @Override
    public void layoutBottomSmallDialog() {
        initDialog();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Unlike layoutBottomDialog, this arranges and binds the dialog before its container is
        // attached.
        dialogView.layoutBottomSmall();
        dialogView.bindAd(adData, sourceName);
        frameContainer = new FrameLayout(getContext());
        frameContainer.setId(ViewUtils.generateId());
        frameContainer.setBackgroundColor(Color.BLACK);
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        frameContainer.addView(dialogView);
        addView(frameContainer, params);
        LayoutParams lParams  = (LayoutParams) contentLayout.getLayoutParams();
        lParams.addRule(RelativeLayout.ABOVE, frameContainer.getId());
        contentLayout.setLayoutParams(lParams);
        rewardBar.setBarHeight(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        rewardBar.setMuteUi(muted);
        rewardBar.bringToFront();
        addActionViewDelayed();
    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String requestAccessMethod,
                       int displayMode, int creativeType, boolean forceClick) {
        super.bindAd(adInfo, backUrlInfo, requestAccessMethod,
                displayMode, creativeType, forceClick);
    }

    @Override
    public void setupBackground() {
        super.setupBackground();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onTimeTick(long time) {
        super.onTimeTick(time);
    }

    /**
     * Drops the click when the callback, the ad data or the config is missing; reports 3 while
     * floating and 0 otherwise.
     */
    public final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onAdClick(View v, AdConfig config) {
            if (adInteractionCallback == null) {
                return;
            }
            if (adData == null) {
                return;
            }
            if (config == null) {
                return;
            }
            adInteractionCallback.onAdClick(config, floating ? 3 : 0);
        }
    };

    /**
     * Runs the same checks as the button callback plus the clickable flag, and reports through
     * onAdAction with 4 instead of onAdClick.
     */
    public final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onAdClick(View v, AdConfig config) {
            if (adInteractionCallback == null) {
                return;
            }
            if (!clickable) {
                return;
            }
            if (adData == null) {
                return;
            }
            if (config == null) {
                return;
            }
            adInteractionCallback.onAdAction(config, 4);
        }
    };

}
