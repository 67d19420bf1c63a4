/*
 * Stand-in for the vivo ad SDK's NativeAdListener (com.vivo.ad.nativead), which no registry serves. See
 * VivoNativeAd and NativeResponse.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError error);

    void onAdShow(NativeResponse response);

    void onAdClose();

    void onClick(NativeResponse response);
}
