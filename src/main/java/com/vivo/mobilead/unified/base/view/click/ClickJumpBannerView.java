/*
 * Handles clicks on the banner icon view, but only when a listener is set. It first runs
 * beforeClick on the stored click data. It then builds an AdConfig from the click coordinates with
 * touch type 1, touch value -1.0 and the NativeManager area and jump for the view, adds the click
 * status and forwards the config.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdIconView;
import com.vivo.mobilead.util.AdUtils;

public class ClickJumpBannerView extends AdIconView implements S2View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 221);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 153);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 38);


    public ClickJumpBannerView(Context context) {
        this(context, null);
    }

    public ClickJumpBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickJumpBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onClick(View v) {
        // With no listener nothing runs at all, so beforeClick is skipped as well.
        if (clickListener == null) return;
        beforeClick(clickData);
        // This empty config is what the listener gets if the chained build or fillClickStatus
        // throws.
        AdConfig mAdConfig = new AdConfig();
        try {
            // Unlike the sibling click views, this one passes true as the fifth create argument.
            mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, true,
                    AdReportListener.CLICK)
                    .setTouchType(1)
                    .setTouchValue(-1.0)
                    .setTouchValue(-1.0)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
            AdUtils.fillClickStatus(v, mAdConfig);
        } catch (Throwable ignored) {
        }
        clickListener.onClick(v, mAdConfig);
    }
}
