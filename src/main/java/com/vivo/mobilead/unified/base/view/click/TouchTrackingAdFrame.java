/*
 * FrameLayout that records touch state so ClickStatusCallback queries can answer from it.
 * onTouchEvent writes into one TouchInfo object. A press stores the start point; a release stores
 * the end point and marks the view touched with the current wall-clock time; a cancel marks it
 * touched with the time but gives no end point. isTouchable, isClicked and getTouchTime read back
 * from the same object, so they reflect only gestures that reached this view's onTouchEvent.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchTrackingAdFrame extends FrameLayout implements S9View, ClickStatusCallback {

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    /**
     * Created once in the constructor and private to this class, so onTouchEvent is its only
     * writer here.
     */
    private final TouchInfo touchInfo;

    public TouchTrackingAdFrame(@NonNull Context context) {
        super(context);
        decoyString = XorStringDecoder.decodeXor(new byte[]{-89}, 149);
        decoyText = XorStringDecoder.decodeXor(new byte[]{-57}, 243);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{-80}, 133);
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
                // System.currentTimeMillis is wall-clock time, so a device clock change shifts
                // what getTouchTime reports.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still counts as touched and stamps the time, but records no
                // end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        // The return value comes from FrameLayout alone; the recording above does not change it.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isTouchable() {
        // Only setTouch(true, ...) is ever called in this class, so nothing here sets the flag
        // back to false.
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }
}
