/*
 * Clickable ad view that turns each click into a click report config and hands it to the
 * registered callback.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdUtils;

public class SimpleClickView extends ClickableAdView implements S3View {

    private String firstText = XorStringDecoder.decodeXor(new byte[]{126}, 77);
    private String secondText = XorStringDecoder.decodeXor(new byte[]{-36}, 232);
    private String thirdText = XorStringDecoder.decodeXor(new byte[]{-94}, 151);

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The config is built and filled before the null check, so fillClickStatus runs even when
        // no callback is set, and any exception it throws is not caught here.
        AdConfig config = AdConfig.create(touchX, touchY, touchRawX, touchRawY, false, AdConfig2.AdReportListener.CLICK).setView(v);
        AdUtils.fillClickStatus(v, config);
        if (clickCallback != null) {
            clickCallback.onClick(v, config);
        }
    }
}
