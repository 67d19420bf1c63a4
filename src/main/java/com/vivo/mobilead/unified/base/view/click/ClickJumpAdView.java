/*
 * Turns a click on this animated-image ad view into an AdConfig and hands it to the registered
 * click listener. The AdConfig carries the recorded raw and local click coordinates, the jump and
 * area values NativeManager derives for the clicked view, and that view's click status.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdUtils;

public class ClickJumpAdView extends com.vivo.ad.view.GifImageView2 implements S3View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{8}, 59);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 171);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 210);

    public ClickJumpAdView(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void onClick(View v) {
        // Starts as an empty config so the listener still receives one if building the full config
        // below fails. Any Throwable from that build, including an Error, is swallowed.
        AdConfig mAdConfig = new AdConfig();
        try {
            mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, mAdConfig);
        } catch (Throwable ignored) {
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(v, mAdConfig);
        }
    }
}
