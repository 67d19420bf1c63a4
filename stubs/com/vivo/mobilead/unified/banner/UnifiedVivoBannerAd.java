/*
 * Stand-in for the vivo ad SDK's banner ad (com.vivo.mobilead.unified.banner), which no registry serves.
 * loadAd fills the request with the test ad (see TestAd) as a banner row and hands its view to onAdReady;
 * onAdShow comes when the app puts that view on screen, a tap on it is onAdClick and its "x" is onAdClose. An
 * empty position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private LinearLayout bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        TestAd.post(new Runnable() {
            @Override
            public void run() {
                String positionId = params.getPositionId();
                if (!TestAd.hasPosition(positionId)) {
                    listener.onAdFailed(new VivoAdError(TestAd.NO_POSITION, TestAd.NO_POSITION_MSG));
                    return;
                }
                listener.onAdReady(createView(positionId));
            }
        });
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    private View createView(String positionId) {
        bannerView = new LinearLayout(activity);
        bannerView.addView(TestAd.image(activity), new LinearLayout.LayoutParams(120, 120));
        bannerView.addView(TestAd.label(activity, TestAd.title(positionId), 14), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View close = TestAd.button(activity, "x");
        bannerView.addView(close);
        bannerView.setBackgroundColor(0xFFFFFFFF);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdClose();
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return bannerView;
    }
}
