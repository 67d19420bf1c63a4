/*
 * TextView that, after start2, shows a count and lowers it by one each step until it reaches zero,
 * with the steps posted on the view's handler.
 */
package com.app.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Counts down in whole steps over a duration and shows the steps that are left.
 */
public class CountdownView extends TextView {
    private long duration = 1000L;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            setText(String.valueOf(left));
            if (left > 0) {
                postDelayed(this, stepMillis);
            }
        }
    };
    private long stepMillis = 1000L;

    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Counts down from count, one step every duration / count. */
    public void start2(long count) {
        // Drops any pending tick so that a restart runs one chain, not two.
        removeCallbacks(tick);
        left = count;
        // For example, duration 5000 and count 3 give 1666 ms steps, while duration 2 and count 5
        // would give 0, which is raised to 1. A count of zero or less only shows that number.
        stepMillis = count > 0 ? Math.max(1L, duration / count) : duration;
        setText(String.valueOf(left));
        if (left > 0) {
            postDelayed(tick, stepMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain once the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
