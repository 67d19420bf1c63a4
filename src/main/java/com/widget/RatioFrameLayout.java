/*
 * onMeasure replaces both measure specs with exact sizes derived from the ratio, taken as width
 * over height, before FrameLayout measures. Each setter requests a new layout, so a change shows
 * at once.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width-to-height ratio: in mode 0 its height follows its width, in mode 1 its width follows
 * its height. Without a ratio it measures like a plain frame.
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    private int ratioMode;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAspectRatio(float ratio) {
        setRatio(ratio);
    }

    public float getAspectRatio() {
        return ratio;
    }

    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // An unspecified width, or any mode other than 0 or 1, leaves the specs untouched.
            if (ratioMode == 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // For example, width 1600 at 16/9 gives height 900; the cast truncates, so width
                // 1000 gives 562.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (ratioMode == 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // For example, height 900 at 16/9 gives width 1600, and children then measure
                // inside these exact bounds.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
