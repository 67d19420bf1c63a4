/*
 * Stand-in for the vivo ad SDK's banner ad listener (com.vivo.mobilead.unified.banner), which no registry
 * serves. See UnifiedVivoBannerAd.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
