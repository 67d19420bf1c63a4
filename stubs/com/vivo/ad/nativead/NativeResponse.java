/*
 * Stand-in for the vivo ad SDK's NativeResponse (com.vivo.ad.nativead), which no registry serves: one loaded
 * native ad. The test ad (see TestAd) is not an app download (APP status 0) and comes as video material
 * (material mode 4) whose player, the stand-in NativeVideoView, shows the test image; its cover and icon are
 * that image too. Once the app registers its views, the ad's first time on screen is onAdShow (and starts the
 * video) and a tap on the click view is onClick.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    public static final int MATERIAL_VIDEO = 4;

    private final Context context;
    private final String positionId;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(Context context, String positionId, NativeAdListener listener) {
        this.context = context;
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getTitle() {
        return TestAd.title(positionId);
    }

    public String getDesc() {
        return TestAd.text(positionId);
    }

    public String getIconUrl() {
        return TestAd.imageUrl(context);
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(TestAd.imageUrl(context));
    }

    /** The test ad carries no ad-mark logo. */
    public String getAdMarkUrl() {
        return null;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return MATERIAL_VIDEO;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(final VivoNativeAdContainer container, View clickView, final NativeVideoView videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(NativeResponse.this);
                }
            });
        }
        if (container.isAttachedToWindow()) {
            onShown(videoView);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShown(videoView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void onShown(NativeVideoView videoView) {
        if (shown) {
            return;
        }
        shown = true;
        listener.onAdShow(this);
        if (videoView != null) {
            videoView.start();
        }
    }
}
