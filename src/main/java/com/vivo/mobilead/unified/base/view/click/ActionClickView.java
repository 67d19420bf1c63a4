/*
 * Turns a click on this action button into an AdConfig record and passes it to the inherited
 * clickListener. The record carries the raw and view-relative touch coordinates held by the
 * superclass, click flag true, the default click type, the view's alpha percent and rectangle
 * string, and whatever AdUtils.fillClickStatus adds. The record is built on every click, but it is
 * delivered only when a listener is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ActionButtonView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.view.ViewExposureUtils;

public class ActionClickView extends ActionButtonView implements S9View{

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    public ActionClickView(Context context) {
        super(context);
        this.decoyString = StringDecryptor.decrypt2(new byte[]{}, 226);
        this.decoyText = XorStringDecoder.decodeXor(new byte[]{4}, 48);
        this.decoyValue = XorStringDecoder.decodeXor(new byte[]{121}, 76);
    }

    @Override
    public void onClick(View v) {
        // The whole record is built in one chain with no try block, so an exception from any
        // builder step leaves onClick before the listener is reached.
        AdConfig clickAreaBean = new AdConfig().setRawX(this.clickRawX).setRawY(this.clickRawY).setX(this.clickX).setY(this.clickY).setClickFlag(true).setClickType(ClickType.DEFAULT).applyView(v);
        clickAreaBean.alphaPercent = ViewExposureUtils.getSelfAlphaPercent(v);
        clickAreaBean.viewRect = ViewExposureUtils.getViewRectString(v);
        // The reported fields are filled after the measured ones, so reportedAlpha is the string
        // form of alphaPercent and reportedRect is the same string as viewRect.
        clickAreaBean.reportedAlpha = String.valueOf(clickAreaBean.alphaPercent);
        clickAreaBean.reportedRect = clickAreaBean.viewRect;
        AdUtils.fillClickStatus(v, clickAreaBean);
        if (this.clickListener != null) {
            this.clickListener.onClick(v, clickAreaBean);
        }
    }
}
