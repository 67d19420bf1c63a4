/*
 * LinearLayout tagged with S3View that tracks touches on itself for ClickStatusCallback, the same
 * way TouchTrackFrameLayout does. Down stores the start point, up stores the end point plus a
 * touched flag and timestamp, and cancel stores only the flag and timestamp. The getters report
 * the latest values from the shared TouchInfo.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class TouchTrackLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {

    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 23);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 218);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 86);
    private final TouchInfo info = new TouchInfo();


    /**
     * Only the Context constructor exists, so unlike the frame and relative versions this layout
     * cannot be inflated from XML.
     */
    public TouchTrackLinearLayout(Context context) {
        super(context);
    }


    @Override
    public long getTouchTime() {
        return info.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // The click flag comes from TouchInfo and is not set by this class's touch handling.
        return info.isClick();
    }

    @Override
    public boolean isTouchable() {
        return info.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Uses the unmasked action, so only single-pointer down, up and cancel are recorded.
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
                // Cancel updates the touch state and time without recording where the gesture
                // ended.
                info.setTouch(true, System.currentTimeMillis());
                break;
            }
            default:
                break;
        }

        // Tracking never consumes events itself. The parent decides the return value.
        return super.onTouchEvent(event);
    }
}
