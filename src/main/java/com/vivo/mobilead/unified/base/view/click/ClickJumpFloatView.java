/*
 * Rounded-corner view that reports a click as an AdConfig built from the click coordinates, the
 * NativeManager jump and area for the clicked view, and its click status. The listener is still
 * called with an empty config when that build throws an Exception.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdUtils;

public class ClickJumpFloatView extends com.vivo.ad.view.RoundCornerView implements S8View {
    // Set per constructor; not read anywhere in this class.
    private String tagText;
    private String labelText;
    private String extraText;

    /**
     * The three text fields are assigned in each constructor body rather than at declaration. The
     * two constructors differ only in the super call (corner radii versus a layout id) and the
     * values assigned.
     */
    public ClickJumpFloatView(Context context, float[] radii) {
        super(context, radii);
        tagText = StringDecryptor.decrypt(new byte[]{}, 132);
        labelText = XorStringDecoder.decode(new byte[]{32}, 19);
        extraText = StringDecryptor.decrypt(new byte[]{}, 130);
    }

    public ClickJumpFloatView(Context context, int layoutId) {
        super(context, layoutId);
        tagText = XorStringDecoder.decode(new byte[]{1}, 48);
        labelText = XorStringDecoder.decode(new byte[]{-50}, 253);
        extraText = StringDecryptor.decrypt(new byte[]{}, 196);
    }


    @Override
    public void onClick(View v) {
        // This config is kept when an Exception aborts the build. Unlike the Throwable catch in
        // ClickJumpAdView, an Error here still propagates and the listener is not called.
        AdConfig mAdConfig = new AdConfig();
        try {
            mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, mAdConfig);
        } catch (Exception e) {
        }
        if (clickListener != null)
            clickListener.onClick(v, mAdConfig);
    }
}
