/*
 * Stand-in for the vivo ad SDK's UnifiedVivoFloatIconAdListener (com.vivo.mobilead.unified.icon), which no
 * registry serves. See UnifiedVivoFloatIconAd.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
