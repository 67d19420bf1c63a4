/*
 * Stand-in for the vivo ad SDK's VivoNativeAd (com.vivo.mobilead.nativead), which no registry serves. loadAd
 * fills the request with one test ad (see TestAd and NativeResponse) and hands it to onADLoaded; an empty
 * position id gives onNoAD.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.TestAd;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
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
                    listener.onNoAD(new AdError(TestAd.NO_POSITION, TestAd.NO_POSITION_MSG));
                    return;
                }
                listener.onADLoaded(Collections.singletonList(new NativeResponse(activity, positionId, listener)));
            }
        });
    }
}
