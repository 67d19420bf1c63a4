/*
 * A WebView for ad overlays with a transparent background, raised above its siblings.
 * setLightComponentsListener exposes a JavaScript bridge built around the given listener. loadAd
 * stores the ad and sets the inherited isCookieAccess flag from the slot config's auto-play value.
 * It then installs a web client that reports an ad status when a page fails to load.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {
    private LightComponentsListener listener;
    private AdInfo adModel;
    private String presetText = StringDecryptor.decrypt(new byte[]{}, 87);
    private String markerText = XorStringDecoder.decode(new byte[]{95}, 107);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 245);

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        // 0 is a fully transparent ARGB color, so whatever is behind the web view shows through
        // until a page draws.
        setBackgroundColor(0);

        bringToFront();
    }

    /**
     * 设置 webview 和 js 调用，的监听
     *
     * @param listener
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        if (listener != null) {
            // The bridge is registered only for a non-null listener, under a fixed interface name.
            // Passing null stores null but does not remove a bridge registered earlier.
            addJavascriptInterface(new LightComponentsBridge(getContext(), this, this.listener), StringDecryptor.decrypt(new byte[]{}, 70));
        }
    }

    public void loadAd(AdInfo adModel, final String tag) {
        this.adModel = adModel;
        // The ad is stored before the null check, so a null call clears any earlier ad and leaves
        // the current web client in place.
        if (adModel == null) {
            return;
        }
        AdConfigModel mAdConfigModel = adModel.getSlotInfo();
        if (mAdConfigModel != null) {
            isCookieAccess = mAdConfigModel.isAutoPlay();
        }

        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.isVideoDetail(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error reports the adModel field as it is when the error happens, while tag
                // is the one captured by this loadAd call.
                AdReporter.reportAdStatus(AdWebView.this.adModel, tag, 1, 1);
            }
        });
    }
}
