/*
 * RelativeLayout tagged with S8View that records gestures on itself for ClickStatusCallback.
 * ACTION_DOWN writes the start point to TouchInfo. ACTION_UP writes the end point and a touched
 * flag with the current time, and ACTION_CANCEL writes only the flag and time. getTouchTime,
 * isClicked and isTouchable read these values back, so they describe the most recent gesture.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class TouchTrackRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {

    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{0}, 49);
    private String labelText = XorStringDecoder.decode(new byte[]{95}, 108);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 127);
    private final TouchInfo info = new TouchInfo();

    public TouchTrackRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchTrackRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and style 0. That
     * lets the view be created in code or inflated from XML.
     */
    public TouchTrackRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getTouchTime() {
        return info.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Returns TouchInfo's click flag. The touch handling below does not set it.
        return info.isClick();
    }

    @Override
    public boolean isTouchable() {
        return info.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // The unmasked action means pointer-down and pointer-up events of extra fingers land
            // in default and are ignored.
            case MotionEvent.ACTION_DOWN: {
                info.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                info.setEndCoordinate(event.getX(), event.getY());
                info.setTouch(true, System.currentTimeMillis());
                break;
            }
            // A cancelled gesture still counts as touched and is timestamped, but it keeps the
            // previous end coordinate.
            case MotionEvent.ACTION_CANCEL: {
                info.setTouch(true, System.currentTimeMillis());
                break;
            }
            default:
                break;
        }
        // The parent's result is returned unchanged, so recording touches does not alter how the
        // layout consumes them.
        return super.onTouchEvent(event);
    }
}
