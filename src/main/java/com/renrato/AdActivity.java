/*
 * Shows one native ad, chosen by an integer id from the launching intent, and keeps the user on
 * screen through a 15-second countdown before a close button appears. onCreate reads the id,
 * fetches the ad data from EmbeddedAdController, and wraps it in a NativeTemplateView whose
 * listener places the ad views into two containers. It then calls startCountdown. The back key is
 * ignored, so the close button is the only way out.
 */
package com.renrato;

import app.codec.xor.XorStringDecoder;
import app.codec.xor.StringDecryptor;
import app.ads.model.NativeAdData;
import ad.embedded.view.EmbeddedAdController;
import ad.manager.AdManager2;
import ad.manager.AdHost;
import ads.download.banner.NativeTemplateView;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.countdown.CountdownView;
import com.sf.app.vivo.R;

public class AdActivity extends Activity {
    public static final String TAG = AdActivity.class.getSimpleName();
    public LinearLayout adContainer;
    public int adId;
    public NativeTemplateView adLoader;
    public NativeAdData adSource;
    public CountdownView countdownView;
    public LinearLayout fallbackContainer;
    public ImageView closeButton = null;

    /**
     * Schedules the close button to appear after 15000 ms while the countdown view runs for the
     * same 15 seconds (duration 15000 ms, start2 given 15). The duration is set inside post, so it
     * runs from the view's message queue rather than immediately.
     */
    public final void startCountdown() {
        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                AdActivity.this.closeButton.setVisibility(View.VISIBLE);
                AdActivity.this.countdownView.setVisibility(View.GONE);
            }
        }, 15000L);
        this.countdownView.setVisibility(View.VISIBLE);
        this.countdownView.post(new Runnable() {
            @Override
            public void run() {
                AdActivity.this.countdownView.setDuration(15000L);
                AdActivity.this.countdownView.start2(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The null check lets the handler act once: the first click clears adLoader,
                    // so later clicks do nothing. Before the activity finishes, onShow is called
                    // on the template view and the ad's params receive onAdClosed.
                    if (AdActivity.this.adLoader != null) {
                        AdActivity.this.adLoader.onShow();
                        AdManager2.getInstance5().getAdParamById(AdActivity.this.adId).onAdClosed();
                        AdActivity.this.adLoader = null;
                        AdActivity.this.finish();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt2(new byte[]{}, 44));
        setContentView(R.layout.n1p);
        this.adId = getIntent().getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 203), -1);
        // -1 is the default when the intent carries no id, so an activity started without one logs
        // and closes before any view lookup.
        if (this.adId == -1) {
            LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[]{}, 27));
            finish();
            return;
        }
        this.adSource = (NativeAdData) EmbeddedAdController.getInstance().getNativeData(this.adId);
        this.adLoader = new NativeTemplateView(this, this.adSource);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_container);
        this.fallbackContainer = (LinearLayout) findViewById(R.id.g99);
        this.countdownView = (CountdownView) findViewById(R.id.g0t);
        this.closeButton = (ImageView) findViewById(R.id.ska);
        this.adLoader.setAdListener(new AdHost() {
            @Override
            public void addADView(View mainView, String tag) {
                // Keeps the ad view's own layout params when it has them and otherwise makes it
                // fill the container both ways. Both containers are cleared first, so repeated
                // callbacks replace views rather than stacking them.
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                mainView.setLayoutParams(params);
                AdActivity.this.adContainer.removeAllViews();
                AdActivity.this.adContainer.addView(mainView);
                AdActivity.this.fallbackContainer.removeAllViews();
                AdActivity.this.fallbackContainer.addView(AdActivity.this.adLoader.getContentLayout());
            }

            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }
        });
        startCountdown();
    }

    /**
     * Left empty so the back key cannot dismiss the ad.
     */
    @Override
    public void onBackPressed() {
    }
}
