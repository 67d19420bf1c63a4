package com.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.RatioFrameLayout;

/**
 * The splash ad's media frame, 16:9: in mode 0 its height follows its width, in mode 1 its width follows its
 * height.
 */
public class AdContainer extends RatioFrameLayout {
    public AdContainer(Context context) {
        super(context);
        // Set in both constructors, so coded and inflated frames start at 16:9; mode defaults to
        // 0.
        setRatio(16f / 9f);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRatio(16f / 9f);
    }

    public void setMode(int mode) {
        setRatioMode(mode);
    }
}
