/*
 * Builds a vertically centred app card: a 60dp icon, a one-line title, a two-line description, a
 * bold extra line that starts hidden, and a horizontal row holding the rating, download count and
 * size, split by two thin dividers. All child views are created once in the constructor through
 * initViews. The public setters only change text, image, listener or visibility on those children.
 * showExtraText swaps the extra line in where the description was.
 */
package com.vivo.ad.card;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.click.IntStyledClickView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatter;

import java.io.File;

/**
 * 应用信息视图：图标、标题、描述及评分栏
 */
public class AppInfoView extends LinearLayout {

    /**
     * The icon is also the click target that setIconClick wires up.
     */
    private IntStyledClickView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private RatingView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;
    private TextView extraView;

    private LayoutParams descParams;
    private LayoutParams titleParams;
    private LayoutParams scoreParams;
    private LayoutParams actionParams;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every child view exists before any setter can run;
     * the setters do not check for null children.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The order of the addView calls sets the vertical order: icon, title, description, extra
     * line, score row. initExtraView runs between the description and the score row, so the extra
     * line sits in the same slot as the description.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new IntStyledClickView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // The title is capped at 181dp and kept to one line, so a long name ends in an ellipsis
        // instead of wrapping.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);//省略尾
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        Typeface tv = Typeface.create(XorStringDecoder.decode(new byte[]{}, 212), Typeface.NORMAL);
        titleView.setTypeface(tv);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 65)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is given in px after converting from dp, so it follows screen density but not
        // the user's font scale, unlike the 22dp title.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // The description wraps to at most two centred lines within 260dp and is drawn at 70%
        // opacity.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        int color = Color.parseColor(StringDecryptor.decode(new byte[]{}, 213));
        descView.setTextColor(color);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);
        ratingView = new RatingView(context);
        View divide1 = new View(context);
        View divide2 = new View(context);
        // Both dividers share this single params object (1x8dp with 8dp on each side), so changing
        // it later changes both dividers.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        divide1.setLayoutParams(dividerParams);
        divide1.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 218)));
        divide2.setLayoutParams(dividerParams);
        divide2.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 193)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 23)));
        // If the drawable cannot be loaded, the count shows as plain text with no trailing icon.
        Drawable drawable = BitmapLoader.loadDrawable(context, StringDecryptor.decode(new byte[]{}, 55));
        if (null != drawable) {
            // The drawable's own minimum width and height are run through dip2px as if they were
            // dp values, so they are scaled by density once more before becoming the bounds.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 95)));

        // Row order: rating, divider, download count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(divide1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(divide2);
        scoreLayout.addView(sizeView);

        actionParams = new LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context, 41));
        actionParams.topMargin = DensityUtils.dip2px(context, 20);

        addView(iconView);
        addView(titleView);
        addView(descView);
        initExtraView();
        addView(scoreLayout);
    }

    /**
     * The extra line is GONE by default, so it takes no space until showExtraText makes it
     * visible.
     */
    private void initExtraView() {
        extraView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dip2px(getContext(), 10);
        extraView.setLayoutParams(lp);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        extraView.setLines(1);
        extraView.setEllipsize(TextUtils.TruncateAt.END);
        extraView.setTypeface(Typeface.DEFAULT_BOLD);
        // The 10dp side padding keeps the bold, ellipsized text off the card edges.
        extraView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        extraView.setVisibility(GONE);
        addView(extraView, lp);
    }

    /**
     * Fills the description with a formatted text built from four decoded arguments, for use when
     * no real description is given.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatter.format(
                StringDecryptor.decode(new byte[]{}, 48),
                StringDecryptor.decode(new byte[]{}, 36),
                XorStringDecoder.decode(new byte[]{}, 147),
                StringDecryptor.decode(new byte[]{}, 142)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Integer division drops the remainder before the decoded suffix is added; for example,
     * 5,000,000 becomes 4882. Any exception is swallowed, so the size view keeps its previous
     * text.
     */
    public void setAppSize(long app_size) {
        try {
            sizeView.setText((app_size / 1024) + XorStringDecoder.decode(new byte[]{}, 117));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * If the callback is null, no listener is set and any earlier one stays on the icon.
     * Otherwise, each icon click forwards the view and click info unchanged.
     */
    public void setIconClick(final OnADWidgetClickListener clickCallback) {
        if (clickCallback != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo adConfig) {
                    clickCallback.onClick(view, adConfig);
                }
            });
        }
    }

    /**
     * false uses INVISIBLE rather than GONE, so the row keeps its height and the views above do
     * not shift.
     */
    public void setLlScoreState(boolean ratingVisible) {
        if (ratingVisible){
            scoreLayout.setVisibility(View.VISIBLE);
        }else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The description is set to GONE and nothing here makes it visible again, so text set later
     * through setDesc stays hidden.
     */
    public void showExtraText(SpannableStringBuilder ssb) {
        extraView.setText(ssb);
        extraView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Hands the raw bytes and target file to the icon view, which decides how to show or store
     * them.
     */
    public void saveIcon(byte[] iconBytes, File file) {
        iconView.setImageData(iconBytes, file);
    }

    /**
     * Has the same effect as setLlScoreState(false): the row keeps its space in the layout.
     */
    public void hideScore() {
        this.scoreLayout.setVisibility(View.INVISIBLE);
    }
}
