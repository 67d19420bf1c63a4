/*
 * Interstitial view that reports a click as an AdConfig to its listener. The config is built from
 * the click coordinates, completed by applyView from the clicked view, and given the click status.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.BaseInterstitialView;
import com.vivo.mobilead.util.AdUtils;

public class InterstitialClickView extends BaseInterstitialView implements S7View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{-74}, 135);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 95);
    private String extraText = XorStringDecoder.decode(new byte[]{-56}, 253);


    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try/catch, so an exception while building the config ends onClick before any
        // callback.
        AdConfig mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false,
                AdReportListener.CLICK)
                .applyView(v);
        AdUtils.fillClickStatus(v, mAdConfig);
        // Notifies widgetClickListener, inherited from BaseInterstitialView, rather than a
        // clickListener field like the other views.
        if (widgetClickListener != null)
            widgetClickListener.onClick(v, mAdConfig);
    }
}
