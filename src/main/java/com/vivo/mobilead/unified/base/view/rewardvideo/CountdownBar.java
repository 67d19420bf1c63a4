/*
 * Builds a horizontal bar that holds a countdown label, a thin divider and a close label, with
 * calls that update the countdown and switch which of the three children show. Every constructor
 * ends in initViews, so the children exist before any public method runs, and the divider and
 * close label start out GONE. setCountdown, updateCountdownText and setCountdownFormat take the
 * remaining time as duration minus pastTime and pass the text through setCountdownText, which also
 * makes the bar itself visible. The divider appears only alongside the close label, and clicks on
 * the close label go to whatever listener setCloseListener last stored.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class CountdownBar extends LinearLayout {

    private TextView countText;
    private TextView closeText;
    private View divider;
    /**
     * The close label's click handler reads this field at click time, so setCloseListener can be
     * called before or after layout; while it is null, clicks do nothing.
     */
    private OnClickListener closeListener;

    public CountdownBar(Context context) {
        this(context, null);
    }

    public CountdownBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs for every instance.
     */
    public CountdownBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(app.codec.xor.XorStringDecoder.decodeXor(new byte[]{},54)));
        setGravity(Gravity.CENTER_VERTICAL);

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countText.setTextColor(Color.WHITE);
        countText.setIncludeFontPadding(false);

        divider = new View(context);
        // The divider is a 1 dp by 12 dp bar with an 8 dp gap on each side, separating the
        // countdown from the close label.
        LinearLayout.LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        lp.leftMargin = DensityUtils.dip2px(context, 8);
        lp.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(app.codec.xor.StringDecryptor.decrypt2(new byte[]{},113)));
        divider.setVisibility(GONE);

        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });

        closeText.setId(ViewUtils.generateId());
        closeText.setText(app.codec.xor.StringDecryptor.decrypt2(new byte[]{},240));
        closeText.setIncludeFontPadding(false);
        closeText.setVisibility(GONE);

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.rightMargin = DensityUtils.dip2px(context, 23);
        llp.topMargin = DensityUtils.dip2px(context, 27);
        llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Children are added in this order, so from left to right the bar reads countdown,
        // divider, close.
        addView(countText);
        addView(divider, lp);
        addView(closeText);
    }

    /**
     * Negative inputs are ignored, but the remainder is not clamped: duration 10 and pastTime 15
     * display -5. Unlike setCountdownFormat, this method always reveals the close label and the
     * divider.
     */
    public void setCountdown(int duration, int pastTime) {

        if (duration < 0 || pastTime < 0) {
            return;
        }
        int remain = duration - pastTime;
        setCountdownText(String.valueOf(remain));
        closeText.setVisibility(VISIBLE);

        if (closeText.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    /**
     * Nothing changes when the label already has the requested visibility; becoming VISIBLE also
     * restores clickable and enabled, which undoes setCloseEnable(false).
     */
    public void setClose(int visibility) {
        if (closeText != null && closeText.getVisibility() != visibility) {
            closeText.setVisibility(visibility);

            if (visibility == VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    /**
     * A null string leaves everything unchanged; otherwise both the countdown label and the bar
     * are forced visible, so a hidden bar reappears on the next update.
     */
    public void setCountdownText(String countdown) {
        if (countdown == null){
            return;
        }
        if (countText != null) {
            if (countText.getVisibility() != VISIBLE) {
                countText.setVisibility(VISIBLE);
            }
            countText.setText(countdown);
        }
        if (getVisibility() != VISIBLE){
            setVisibility(VISIBLE);
        }
    }

    /**
     * Formats with a built-in pattern through setCountdownFormat, so the negative-remainder rule
     * there applies here too.
     */
    public void updateCountdownText(int duration, int pastTime) {
        String format = XorStringDecoder.decodeXor(new byte[]{}, 28);
        setCountdownFormat(duration, pastTime, format);
    }

    /**
     * The divider is revealed only when the countdown is also visible, so a close label standing
     * alone gets no separator.
     */
    public void showCloseGroup() {
        if (closeText != null) {
            if (closeText.getVisibility() != VISIBLE) {
                closeText.setVisibility(VISIBLE);
            }
        }
        if (countText != null) {
            if (countText.getVisibility() == VISIBLE && divider != null) {
                if (divider.getVisibility() != VISIBLE) {
                    divider.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void showAllViews() {
        if (countText != null && countText.getVisibility() != VISIBLE) {
            countText.setVisibility(VISIBLE);
        }
        if (divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaves only the close label: the countdown and divider become GONE and the close label is
     * forced VISIBLE.
     */
    public void hideCountdown() {
        if (countText != null && countText.getVisibility() != GONE) {
            countText.setVisibility(GONE);
        }
        if (divider != null && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    public boolean isCloseVisible() {
        return closeText != null && closeText.getVisibility() == VISIBLE;
    }

    /**
     * Each argument goes through ColorUtils.parseColor on its own; setTextColor instead applies
     * one color to all three children.
     */
    public void setColors(String countdownTextColor, String countdownDividerColor, String closeTextColor) {
        int ctc = ColorUtils.parseColor(countdownTextColor);
        int cdc = ColorUtils.parseColor(countdownDividerColor);
        int cc = ColorUtils.parseColor(closeTextColor);
        countText.setTextColor(ctc);
        divider.setBackgroundColor(cdc);
        closeText.setTextColor(cc);
    }

    /**
     * Only clickability changes, not visibility or enabled state; setClose(VISIBLE) turns clicks
     * back on when it makes the label visible.
     */
    public void setCloseEnable(boolean closeEnable) {
        closeText.setClickable(closeEnable);
    }

    /**
     * With duration 30 and pastTime 12, the remainder 18 is passed to String.format with the given
     * pattern, so the pattern must accept one int. With duration 5 and pastTime 7, the remainder
     * -2 hides the countdown and leaves the close label.
     */
    public void setCountdownFormat(int duration, int pastTime, String format) {
        if (duration < 0 || pastTime < 0) {
            return;
        }
        int remain = duration - pastTime;
        if (remain < 0) {
            hideCountdown();
        } else {
            setCountdownText(String.format(format, remain));
            // The divider follows the close label, so the separator shows only when both labels
            // do.
            if (closeText.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * The divider background gets the same color as the text, so the whole bar shows in one tint.
     */
    public void setTextColor(String color) {
        int closeTextColor = ColorUtils.parseColor(color);
        countText.setTextColor(closeTextColor);
        closeText.setTextColor(closeTextColor);
        divider.setBackgroundColor(closeTextColor);
    }
}
