/*
 * Stand-in for the vivo ad SDK's UnifiedVivoSplashAd (com.vivo.mobilead.unified.splash), which no registry
 * serves. loadAd fills the request with the test ad (see TestAd): onAdReady hands its view over, onAdShow comes
 * when the app puts that view on screen, a tap on it is onAdClick, its "Skip" button is onAdSkip, and after
 * SHOW_MILLIS on screen it is onAdTimeOver. An empty position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean over;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (!over) {
                over = true;
                listener.onAdTimeOver();
            }
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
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

    private View createView(String positionId) {
        FrameLayout frame = new FrameLayout(activity);
        View ad = TestAd.view(activity, positionId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!over) {
                    listener.onAdClick();
                }
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View skip = TestAd.button(activity, "Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!over) {
                    over = true;
                    TestAd.cancel(timeOver);
                    listener.onAdSkip();
                }
            }
        });
        frame.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!over) {
                    listener.onAdShow();
                    TestAd.postDelayed(timeOver, SHOW_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }
}
