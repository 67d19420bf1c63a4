/*
 * Builds a click record for a CloseWidgetView-based widget. The record holds the stored raw and
 * local touch coordinates, click flag true, the default click type, and the jump-handling and area
 * values that the NativeManager singleton returns for the clicked view. AdUtils.fillClickStatus
 * then adds click status, and the record goes to clickListener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.CloseWidgetView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdUtils;

public class AttributeClickView extends CloseWidgetView implements S9View{

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and style 0, so setup happens in one place.
     */
    public AttributeClickView(Context context) {
        this(context, null);
    }

    public AttributeClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decoyString = StringDecryptor.decrypt2(new byte[]{}, 4);
        decoyText = XorStringDecoder.decodeXor(new byte[]{-55}, 253);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{-113}, 186);
    }

    @Override
    public void onClick(View v) {
        // The blank AdConfig is the fallback. If create or a NativeManager call throws, the
        // exception is dropped and the listener gets this empty record. If only fillClickStatus
        // throws, adInfo already holds the built record.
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
