/*
 * Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAdListener (com.vivo.mobilead.unified.reward), which no
 * registry serves. See UnifiedVivoRewardVideoAd.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
