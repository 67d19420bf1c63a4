package com.mediaview;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.RatioFrameLayout;

/**
 * The popup ad's media frame: its height follows its width by the aspect ratio.
 */
public class MediaContainer extends RatioFrameLayout {
    /**
     * No ratio is set here, so it measures as a plain frame until setAspectRatio gives one.
     */
    public MediaContainer(Context context) {
        super(context);
    }

    public MediaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: the height follows the width; 1: the width follows the height. */
    public void setScaleMode(int mode) {
        setRatioMode(mode);
    }
}
