/*
 * Stand-in for the vivo ad SDK's interstitial ad (com.vivo.mobilead.unified.interstitial), which no registry
 * serves. loadAd fills the request with the test ad (see TestAd) and reports onAdReady; showAd puts it over the
 * activity's content (onAdShow), a tap on it is onAdClick and its "x" takes it away (onAdClose). An empty
 * position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Overlay;
import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready;
    private Overlay overlay;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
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

    public void showAd() {
        if (!ready || overlay != null) {
            return;
        }
        overlay = new Overlay(activity, params.getPositionId());
        overlay.ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        overlay.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay.remove();
                ready = false;
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }
}
