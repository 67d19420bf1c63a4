/*
 * Ad icon view that serves as a clickable button area and reports only its own alpha and screen
 * coordinate for exposure tracking. On click, when a callback is registered, it runs handleClick
 * with clickData, builds a click report config from the inherited touch points plus area and jump
 * data, and passes it to the callback.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.ViewTrackable;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdIconView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.view.ViewExposureUtils;

/**
 * description :按钮点击区域
 */
public class ButtonClickView extends AdIconView implements S4View, ViewTrackable {

    private String firstText = XorStringDecoder.decodeXor(new byte[]{34}, 19);
    private String secondText = StringDecryptor.decrypt2(new byte[]{}, 237);
    private String thirdText = XorStringDecoder.decodeXor(new byte[]{89}, 106);

    public ButtonClickView(Context context) {
        super(context);
    }

    @Override
    public String getBtnAlpha() {
        // Alpha is read from the view and turned into a string, because the tracking interface
        // expects string values.
        return String.valueOf(ViewExposureUtils.getAlpha(this));
    }

    @Override
    public String getBtnCoordinate() {
        return ViewExposureUtils.getCoordinate(this);
    }

    /**
     * The ad-level and close-area tracking values do not apply to a button area, so they stay
     * empty or zero.
     */
    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }


    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            handleClick(clickData);
            // The callback still gets a non-null config if building fails: if create throws, this
            // default is sent; if fillClickStatus throws, the already-built config is sent.
            AdConfig adConfig = new AdConfig();
            try {
                // The offsets are fixed at -1.0 and the click type is fixed at 1, while area and
                // jump result are asked from NativeManager for the clicked view.
                adConfig = AdConfig.create(touchX, touchY, touchRawX, touchRawY, true, AdConfig2.AdReportListener.CLICK)
                        .setOffsetX(-1.0).setOffsetY(-1.0).setClickType(1).setArea(NativeManager.getInstance().getArea(v)).setJumpResult(NativeManager.getInstance().handlerJump(v));
                AdUtils.fillClickStatus(v, adConfig);
            } catch (Throwable ignored) {
            }
            clickCallback.onClick(v, adConfig);
        }
    }
}
