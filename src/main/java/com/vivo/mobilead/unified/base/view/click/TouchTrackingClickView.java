/*
 * AdClickWidget that both tracks touches and reports clicks. onTouchEvent records press and
 * release points, plus a touched flag and wall-clock time on release or cancel, into a private
 * TouchInfo that the ClickStatusCallback methods read back. onClick is separate: it builds an
 * AdConfig from the inherited click coordinates with click flag true and the default type, applies
 * the view, adds click status and delivers it. Because touches are recorded before the superclass
 * handles the event, the touch state is already updated by the time a click from that release is
 * processed.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdClickWidget;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.AdUtils;

public class TouchTrackingClickView extends AdClickWidget implements S6View, ClickStatusCallback {

    private String decoyString;
    private String decoyText;
    private String decoyValue;
    /**
     * Holds only gesture state; the coordinates used in onClick come from inherited fields, not
     * from this object.
     */
    private final TouchInfo touchInfo;

    public TouchTrackingClickView(Context context) {
        super(context);
        decoyString = XorStringDecoder.decodeXor(new byte[]{-42}, 231);
        decoyText = XorStringDecoder.decodeXor(new byte[]{55}, 3);
        decoyValue = StringDecryptor.decrypt2(new byte[]{}, 214);
        touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                // The touched flag and time are set before super.onTouchEvent, where a release can
                // turn into a click, so click handling sees this gesture as touched.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as touched and stamps the time, but sets no end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing is built, so fillClickStatus is not called either.
        if (clickListener == null) {
            return;
        }
        // No try block here: an exception from create, applyView or fillClickStatus leaves onClick
        // and the listener is not called.
        AdConfig adInfo = AdConfig.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.DEFAULT).applyView(v);
        AdUtils.fillClickStatus(v, adInfo);
        clickListener.onClick(v, adInfo);
    }

    @Override
    public boolean isTouchable() {
        // Reads the flag set on release or cancel; this class only ever sets it to true.
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        // Wall-clock milliseconds of the last release or cancel, as stamped in onTouchEvent.
        return touchInfo.getTouchTime();
    }
}
