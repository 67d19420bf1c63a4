/*
 * Click reporting for a StyledWidgetView built from a layout id. Each click becomes an AdConfig
 * with the stored coordinates, click flag false, the default type, and NativeManager's jump and
 * area values for the clicked view. It is completed by fillClickStatus and passed to clickListener
 * when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledWidgetView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils;

public class StyledClickView extends StyledWidgetView implements S9View {

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    /**
     * layoutId is only forwarded to the StyledWidgetView constructor.
     */
    public StyledClickView(Context context, int layoutId) {
        super(context, layoutId);
        decoyString = StringDecryptor.decrypt2(new byte[]{}, 67);
        decoyText = StringDecryptor.decrypt2(new byte[]{}, 43);
        decoyValue = StringDecryptor.decrypt2(new byte[]{}, 174);
    }

    @Override
    public void onClick(View v) {
        // Fallback record: if create or a NativeManager call throws, the exception is dropped and
        // this empty AdConfig is delivered.
        AdConfig adInfo = new AdConfig();
        try {
            adInfo = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.DEFAULT).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdUtils.fillClickStatus(v, adInfo);
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onClick(v, adInfo);
        }
    }
}
