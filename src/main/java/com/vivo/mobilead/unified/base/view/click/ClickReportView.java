/*
 * Widget layout tagged with S8View that reports a click to its listener. The AdConfig it sends is
 * built from the click coordinates, completed by applyView from the clicked view, and given the
 * click status.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdUtils;

public class ClickReportView extends AdWidgetLayout implements S8View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 68);
    private String labelText = XorStringDecoder.decode(new byte[]{126}, 77);
    private String extraText = XorStringDecoder.decode(new byte[]{-42}, 227);

    @Override
    public void onClick(View v) {
        // No exception is caught here, so the listener is reached only when every step of building
        // the config succeeds.
        AdConfig mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK)
                .applyView(v);
        AdUtils.fillClickStatus(v, mAdConfig);
        if (this.clickListener != null) {
            this.clickListener.onClick(v, mAdConfig);
        }
    }

    /**
     * Without a (Context, AttributeSet) constructor, this view can be created only in code, not
     * from an XML layout.
     */
    public ClickReportView(Context context) {
        super(context);
    }
}
