/*
 * Reports clicks on an AdWidgetLayout. It builds an AdConfig from the stored raw and local
 * coordinates with click flag false and the default type, applies the clicked view to it, adds
 * click status and passes it to clickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdUtils;

public class DirectClickView extends AdWidgetLayout implements S1View{

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    public DirectClickView(Context context) {
        super(context);
        decoyString = XorStringDecoder.decodeXor(new byte[]{95}, 110);
        decoyText = XorStringDecoder.decodeXor(new byte[]{36}, 22);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{-26}, 210);
    }

    @Override
    public void onClick(View v) {
        // Nothing is caught here, so an exception from create, applyView or fillClickStatus leaves
        // onClick, and the listener is never called for that click.
        AdConfig clickAreaBean = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.DEFAULT).applyView(v);
        AdUtils.fillClickStatus(v, clickAreaBean);
        if (clickListener != null) {
            clickListener.onClick(v, clickAreaBean);
        }
    }
}
