/*
 * Click reporting for an AdClickWidget that does nothing when no listener is set. With a listener,
 * it builds an AdConfig from the stored coordinates with click flag true, the default type,
 * primary and secondary values of -1.0, and NativeManager's jump and area values for the view. It
 * then adds click status and delivers the record.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickWidget;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils;

public class NullCheckClickView extends AdClickWidget implements S9View{

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    public NullCheckClickView(Context context) {
        super(context);
        decoyString = XorStringDecoder.decodeXor(new byte[]{-35}, 239);
        decoyText = XorStringDecoder.decodeXor(new byte[]{125}, 73);
        decoyValue = StringDecryptor.decrypt2(new byte[]{}, 130);
    }

    @Override
    public void onClick(View v) {
        // The early return means no record is built and no NativeManager call is made for clicks
        // nobody listens to.
        if (clickListener == null) {
            return;
        }
        // If building throws, Throwable is caught and this empty record still reaches the listener
        // below.
        AdConfig adInfo = new AdConfig();
        try {
            adInfo = AdConfig.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.DEFAULT).setPrimaryValue(-1.0).setSecondaryValue(-1.0).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, adInfo);
        } catch (Throwable throwable) {
        }

        clickListener.onClick(v, adInfo);

    }
}
