/*
 * Reports clicks on a CloseWidgetView-based view that implements S2View. Each click becomes an
 * AdConfig with the stored raw and local coordinates, click flag true, the default type, and the
 * jump and area values NativeManager returns for the view. The record is completed by
 * AdUtils.fillClickStatus and handed to clickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CloseWidgetView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdUtils;

public class ClickCallbackView extends CloseWidgetView implements S2View {

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    public ClickCallbackView(Context context) {
        super(context);
        decoyString = StringDecryptor.decrypt2(new byte[]{}, 205);
        decoyText = XorStringDecoder.decodeXor(new byte[]{76}, 120);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{5}, 48);
    }

    @Override
    public void onClick(View v) {
        // Fallback record: when create or NativeManager throws, the exception is dropped and this
        // empty AdConfig is delivered instead.
        AdConfig adInfo = new AdConfig();
        try {
            adInfo = AdConfig.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.DEFAULT).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, adInfo);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, adInfo);
        }
    }
}
