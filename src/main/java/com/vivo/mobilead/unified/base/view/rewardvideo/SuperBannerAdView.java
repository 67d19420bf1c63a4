/*
 * Reward-video view that puts an AppCardView banner in a white container beside or below the video
 * and shrinks contentLayout next to it. In either layout the banner's size is 70% of the longer
 * screen side, taken from getSuperBiggerBannerMaxProportion. Each layout builds the banner through
 * initDialog, attaches it, binds the ad, anchors the content with a RelativeLayout rule, adjusts
 * the reward bar and schedules the action view for 100 ms later. Banner button and background
 * clicks travel through the two ClickCallback fields to adInteractionCallback.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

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

/**
 * 全屏白色铺满
 */
public class SuperBannerAdView extends AdView {

    /**
     * Wraps the banner in both layouts and stays null until one of them runs, which hideViews
     * allows for.
     */
    private FrameLayout frameContainer;

    public SuperBannerAdView(Context context) {
        super(context);
    }

    /**
     * Fills the inherited bannerView field and sets the fixed DIALOG_ID and the listeners before
     * any layout attaches it.
     */
    private void initDialog() {
        bannerView = new AppCardView(context);
        bannerView.setScene(landscape ? 3 : 1);
        bannerView.setId(DIALOG_ID);
        bannerView.setDialogListener(dialogListener);
        bannerView.setBtnClick(btnClickListener);
        bannerView.setBgClick(bgClickListener);
    }

    /**
     * Removes the earlier action view before adding the freshly fetched one, so running a layout
     * again leaves a single copy; a view with RelativeLayout params is pinned to the bottom of
     * contentLayout.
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
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(
                                RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * Uses the longer of width and height, so the result is the same in either orientation: on a
     * 1080 by 2400 screen it is 2400 * 0.7 = 1680 px, truncated to int.
     */
    private int getSuperBiggerBannerMaxProportion() {
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int screenHeight = DensityUtils.getScreenHeight(getContext());
        int max = Math.max(screenWidth, screenHeight);
        return (int) (max * 0.7f);
    }

    @Override
    public void onAdShown() {
        // The default text appears only when displayMode is 1.
        if (displayMode == 1) {
            if (bannerView != null) {
                bannerView.showDefaultText();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
        if (frameContainer != null) {
            frameContainer.setVisibility(GONE);
        }
    }

    @Override
    public void refreshDialog() {
        if (floating) {
            return;
        }
        // Refreshes only the description text; it is skipped in floating mode and needs bannerView
        // from a layout method.
        bannerView.bindDescText(adData);
    }

    @Override
    public void layoutSideBanner() {
        // In the side layout, the 70% value becomes the banner width, at full height on the right.
        int mWidth = getSuperBiggerBannerMaxProportion();
        initDialog();
        LayoutParams params = new LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        frameContainer = new FrameLayout(getContext());
        frameContainer.setId(ViewUtils.generateId());
        frameContainer.setBackgroundColor(Color.WHITE);
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        frameContainer.addView(bannerView);

        addView(frameContainer, params);
        bannerView.bindAd(adData, sourceName);
        LayoutParams lParams = (LayoutParams) contentLayout.getLayoutParams();
        lParams.addRule(RelativeLayout.LEFT_OF, frameContainer.getId());
        contentLayout.setLayoutParams(lParams);

        // Passes three colors to rewardBar.setColors, sets a 20 dp bar height and clears the bar's
        // close background.
        rewardBar.setColors(app.codec.xor.StringDecryptor.decrypt2(new byte[]{},5), XorStringDecoder.decodeXor(new byte[]{},118), app.codec.xor.StringDecryptor.decrypt2(new byte[]{},160));
        rewardBar.setBarHeight(getContext(), DensityUtils.dp2px(getContext(), 20));
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void layoutBottomBanner() {
        // In the bottom layout, the same 70% value becomes the banner height.
        int mHeight = getSuperBiggerBannerMaxProportion();
        initDialog();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frameContainer = new FrameLayout(getContext());
        frameContainer.setId(ViewUtils.generateId());
        frameContainer.setBackgroundColor(Color.WHITE);
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        frameContainer.addView(bannerView);

        addView(frameContainer, params);
        bannerView.bindAd(adData, sourceName);
        LayoutParams lParams = (LayoutParams) contentLayout.getLayoutParams();
        lParams.addRule(RelativeLayout.ABOVE, frameContainer.getId());
        contentLayout.setLayoutParams(lParams);

        // The bar height follows the banner height minus 6.67 dp: with mHeight 1680 and dp2px
        // giving 20 px, the bar is 1660 px.
        rewardBar.setBarHeight(getContext(), mHeight - DensityUtils.dp2px(getContext(), 6.67f));
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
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
        setBackgroundColor(Color.WHITE);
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
     * Adds the clickable check to the button callback's checks and reports through onAdAction with
     * 4.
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
