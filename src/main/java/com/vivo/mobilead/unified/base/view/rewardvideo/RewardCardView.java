/*
 * Extends AdContainerView to place an AppCardView beside or below the media area of a reward ad,
 * on a white background. Each layout method creates the card and wires its button and background
 * clicks to the inherited interaction callback. It then binds the ad, re-anchors the content
 * container and countdown bar next to the card, and adds an action view after 100 ms.
 * refreshDialog uses the card without a null check, so a layout method must have run before it.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 带应用卡片的广告容器视图
 */
public class RewardCardView extends AdContainerView {

    /**
     * Handles action button clicks, first resetting both offsets to 0. It reports mode 3 when a
     * dialog is present and 0 otherwise, and does nothing while the callback or ad is unset or
     * config is null.
     */
    public final ClickCallback innerClickCallback = new ClickCallback() {
        @Override
        public void onClick(View view, AdConfig config) {
            if (interactionCallback != null && adInfo != null) {
                if (null != config) {
                    int clickMode = hasDialog ? 3 : 0;
                    config.setOffsetY(0.0).setOffsetX(0.0);
                    interactionCallback.onActionClick(config, clickMode);
                }
            }
        }
    };

    /**
     * Handles card background and cover clicks as card clicks with mode 4, but only while
     * isInteractive is true.
     */
    public final ClickCallback backgroundClickCallback = new ClickCallback() {
        @Override
        public void onClick(View view, AdConfig config) {
            if (interactionCallback != null && isInteractive
                    && adInfo != null) {
                if (null != config) {
                    interactionCallback.onCardClick(config, 4);
                }
            }
        }
    };

    public RewardCardView(Context context) {
        super(context);
    }

    /**
     * Scene is 3 for the side layout and 1 otherwise. Both click callbacks are wired here, before
     * the layout methods call bindAd.
     */
    private void createAppView() {
        appCardView = new AppCardView(context);
        appCardView.setScene(sideLayout ? 3 : 1);
        appCardView.setId(appCardViewId);
        appCardView.setDialogListener(dialogListener);
        appCardView.setBtnClick(innerClickCallback);
        appCardView.setBgClick(backgroundClickCallback);
    }

    private void postActionView() {
        // 延迟加载actionView
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewUtils.generateId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentContainer.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void onAdShown() {
        // Only render mode 1 swaps the description for the default tag text.
        if (renderMode == 1) {
            if (appCardView != null) {
                appCardView.showDefaultText();
            }
        }
    }

    /**
     * 隐藏所有广告元素
     */
    @Override
    public void hideViews() {
        super.hideViews();
        // 应用卡片
        if (appCardView != null) {
            appCardView.setVisibility(GONE);
        }
    }

    @Override
    public void refreshDialog() {
        // With no dialog, the card shows the tag label taken from the slot's first item ref.
        if (!hasDialog) {
            appCardView.bindDescText(adInfo);
        }
    }

    @Override
    public void layoutSideBanner() {
        // The card is 70% of the screen width at the right edge, e.g. 756px on a 1080px screen.
        // The content container is moved to its left.
        int containerWidth = (int) (DeviceDisplayUtils.getScreenWidth() * 0.7f);
        createAppView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appCardView, params);
        appCardView.bindAd(adInfo, sourceTag);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentParams.addRule(RelativeLayout.LEFT_OF, appCardView.getId());
        contentContainer.setLayoutParams(contentParams);
        countdownBar.setColors(StringDecryptor.decrypt(new byte[]{}, 104), StringDecryptor.decrypt(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 227));
        countdownBar.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        countdownBar.bringToFront();
        // 右滑不显示背景
        countdownBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutBottomBanner() {
        // The card is 70% of the screen height, pinned to the bottom, e.g. 1680px on a 2400px
        // screen. The content container sits above it, and the countdown bar is positioned at
        // bottomHeight minus 6.67dp.
        int bottomHeight = (int) (DeviceDisplayUtils.getScreenHeight() * 0.7f);
        createAppView();
        // 底部样式的view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appCardView, params);
        appCardView.bindAd(adInfo, sourceTag);
        // 图片区域重新对齐
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, appCardView.getId());
        contentContainer.setLayoutParams(contentParams);
        countdownBar.updatePosition(getContext(), bottomHeight - DensityUtils.dp2px(getContext(), 6.67f));
        countdownBar.bringToFront();

        // 底部不显示背景
        countdownBar.setRewardCloseBg(null);
        // action按钮
        postActionView();
    }

    @Override
    public void setupBackground() {
        super.setupBackground();
        // Set after the parent's setup, so white replaces whatever background it applied.
        setBackgroundColor(Color.WHITE);
    }
}
