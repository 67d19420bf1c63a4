/*
 * Stand-in for the vivo ad SDK's UnifiedVivoSplashAdListener (com.vivo.mobilead.unified.splash), which no
 * registry serves. See UnifiedVivoSplashAd.
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady(View view);

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();

    void onAdClick();
}
