/*
 * Widget layout that reports a click to its listener. It builds an AdConfig from the click
 * coordinates, lets applyView fill in data from the clicked view, and adds that view's click
 * status.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdUtils;

public class ClickReportLayout extends AdWidgetLayout implements S7View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 184);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 242);
    private String extraText = XorStringDecoder.decode(new byte[]{86}, 103);

    @Override
    public void onClick(View v) {
        // Any exception while building or filling the config propagates out of onClick before the
        // listener runs.
        AdConfig mAdConfig = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdReportListener.CLICK)
                .applyView(v);
        AdUtils.fillClickStatus(v, mAdConfig);
        if (clickListener != null) {
            clickListener.onClick(v, mAdConfig);
        }
    }

    /**
     * Only a single-argument constructor exists, so this layout cannot be inflated from XML, which
     * needs a (Context, AttributeSet) constructor.
     */
    public ClickReportLayout(Context context) {
        super(context);
    }
}
