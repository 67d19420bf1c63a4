/*
 * Animated-image view whose click becomes an AdConfig for the listener. The config holds the click
 * coordinates, the NativeManager jump and area for the clicked view, and its click status. An
 * Exception during that build is swallowed and the listener gets an empty config instead.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifImageView2;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdUtils;

public class SafeClickJumpView extends GifImageView2 implements S8View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 251);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 106);
    private String extraText = XorStringDecoder.decode(new byte[]{-110}, 167);

    public SafeClickJumpView(Context context, int resId) {
        super(context, resId);
    }


    @Override
    public void onClick(View v) {
        // The fallback config is used only for an Exception. An Error thrown while building still
        // escapes, and the listener is not called.
        AdConfig mAdConfig = new AdConfig();
        try {
            mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, mAdConfig);
        } catch (Exception e) {
        }
        if (clickListener != null)
            clickListener.onClick(v, mAdConfig);
    }
}
