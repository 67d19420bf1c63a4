/*
 * Animated-image ad view that reports a click to its listener. It builds an AdConfig from the
 * click coordinates, lets applyView fill in data taken from the clicked view, and adds the click
 * status.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdUtils;

public class ClickReportAdView extends com.vivo.ad.view.GifImageView2 implements S7View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 11);
    private String labelText = XorStringDecoder.decode(new byte[]{127}, 75);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 187);

    public ClickReportAdView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here. If create, applyView or fillClickStatus throws, the
        // exception leaves onClick and the listener is never called.
        AdConfig mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK).applyView(v);
        AdUtils.fillClickStatus(v, mAdConfig);
        if (clickListener != null) clickListener.onClick(v, mAdConfig);
    }
}
