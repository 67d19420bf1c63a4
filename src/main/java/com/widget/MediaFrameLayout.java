package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds an ad's media: its video view or its image with a mask over it.
 */
public class MediaFrameLayout extends FrameLayout {
    /**
     * Measures and lays out exactly as a FrameLayout does.
     */
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
