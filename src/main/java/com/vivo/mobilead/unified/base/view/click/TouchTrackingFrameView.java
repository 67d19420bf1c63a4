/*
 * FrameLayout that records each gesture into a private TouchInfo so the ClickStatusCallback
 * methods can report on it. A press stores the start point; a release stores the end point and
 * marks the view touched with the current wall-clock time; a cancel marks it touched and stamps
 * the time without an end point. The three query methods only read that object, and nothing
 * besides onTouchEvent writes to it here, so they reflect only gestures that reached this view. It
 * implements S1View.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackingFrameView extends FrameLayout implements S1View, ClickStatusCallback {

    private String decoyString;
    private String decoyText;
    private String decoyValue;
    private final TouchInfo touchInfo;

    /**
     * Both shorter constructors pass null attributes and style 0 down to the three-argument one,
     * so every path creates touchInfo.
     */
    public TouchTrackingFrameView(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackingFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decoyString = StringDecryptor.decrypt2(new byte[]{}, 233);
        decoyText = StringDecryptor.decrypt2(new byte[]{}, 25);
        decoyValue = StringDecryptor.decrypt2(new byte[]{}, 190);
        touchInfo = new TouchInfo();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start point is taken on press; the touched flag waits for release or
                // cancel, so a gesture still in progress is not yet reported as touched.
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancel still sets touched and stamps the time, but the end point is not recorded.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        // The superclass result is returned unchanged, so tracking never alters how the layout
        // consumes touches.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        // The answer comes from TouchInfo, based on the points and flag recorded in onTouchEvent.
        return touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }
}
