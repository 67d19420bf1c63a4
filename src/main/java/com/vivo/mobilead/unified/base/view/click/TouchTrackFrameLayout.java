/*
 * FrameLayout that records each gesture on itself in a TouchInfo and exposes the result through
 * ClickStatusCallback. onTouchEvent stores the start point on ACTION_DOWN, and on ACTION_UP stores
 * the end point and marks the view touched with a timestamp. ACTION_CANCEL also marks it touched
 * with a timestamp. The getters read back what the most recent gesture left.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {

    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{-77}, 130);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 193);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 165);
    /**
     * Single gesture record shared by onTouchEvent and the getters. Each new gesture overwrites
     * the previous values.
     */
    private final TouchInfo info = new TouchInfo();

    public TouchTrackFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getTouchTime() {
        // Time stored by the last ACTION_UP or ACTION_CANCEL, taken from System.currentTimeMillis.
        return info.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Reads the click flag from TouchInfo. onTouchEvent here sets the coordinates and the
        // touch state, but never this flag.
        return info.isClick();
    }

    @Override
    public boolean isTouchable() {
        return info.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer actions that carry a pointer index fall
        // through to default and change nothing.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                info.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                info.setEndCoordinate(event.getX(), event.getY());
                info.setTouch(true, System.currentTimeMillis());
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel marks the view touched, but it leaves the end coordinate as set by any
                // earlier gesture.
                info.setTouch(true, System.currentTimeMillis());
                break;
            }
            default:
                break;
        }

        // Returning the parent's result keeps event consumption and click dispatch exactly as
        // FrameLayout does them.
        return super.onTouchEvent(event);
    }
}
