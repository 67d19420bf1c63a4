/*
 * Stand-in for the vivo ad SDK's reward video ad (com.vivo.mobilead.unified.reward), which no registry serves.
 * loadAd fills the request with the test ad (see TestAd) and reports onAdReady; showAd puts it over the
 * activity's content (onAdShow). The test ad "plays" for PLAY_MILLIS, then earns the reward (onRewardVerify); a
 * tap on it is onAdClick and its "x" takes it away (onAdClose), with no reward before the time is up. An empty
 * position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Overlay;
import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    public static final long PLAY_MILLIS = 15000;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean ready;
    private Overlay overlay;

    private final Runnable reward = new Runnable() {
        @Override
        public void run() {
            listener.onRewardVerify();
        }
    };

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        TestAd.post(new Runnable() {
            @Override
            public void run() {
                if (!TestAd.hasPosition(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(TestAd.NO_POSITION, TestAd.NO_POSITION_MSG));
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity showActivity) {
        if (!ready || overlay != null) {
            return;
        }
        overlay = new Overlay(showActivity != null ? showActivity : activity, params.getPositionId());
        overlay.ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        overlay.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestAd.cancel(reward);
                overlay.remove();
                ready = false;
                listener.onAdClose();
            }
        });
        listener.onAdShow();
        TestAd.postDelayed(reward, PLAY_MILLIS);
    }
}
