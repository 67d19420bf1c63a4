/*
 * Shows a horizontal row of star images for a rating, always starCount stars with each one full,
 * half or empty. The three bitmaps and the default size, count, rating and margin are set once in
 * initView, which then builds the stars. setRating rebuilds the child views. setStarSize and
 * setFirstNoMargin only change fields, so their values reach the star views the next time addStars
 * runs, for example through setRating. onMeasure reports a size computed from the same fields, not
 * from the children.
 */
package com.vivo.ad.card;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;

public class RatingView extends LinearLayout {
    private Bitmap emptyStarBitmap;
    private Bitmap fullStarBitmap;
    private Bitmap halfStarBitmap;
    private boolean firstNoMargin = false;
    private int itemHeight;
    private int itemWidth;
    private float rating;
    private int starCount;
    private int starMargin;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 0 is LinearLayout.HORIZONTAL, so the stars are laid out left to right.
        setOrientation(0);
        this.emptyStarBitmap = BitmapLoader.loadBitmap(context, XorStringDecoder.decodeXor(new byte[]{}, 26));
        this.fullStarBitmap = BitmapLoader.loadBitmap(context, XorStringDecoder.decodeXor(new byte[]{}, 238));
        this.halfStarBitmap = BitmapLoader.loadBitmap(context, StringDecryptor.decrypt2(new byte[]{}, 173));
        // The default star size is the empty bitmap's own pixel size. setStarSize replaces it with
        // dp values converted to pixels.
        this.itemWidth = this.emptyStarBitmap.getWidth();
        this.itemHeight = this.emptyStarBitmap.getHeight();
        // These defaults must be set before addStars, because it reads starCount, rating,
        // itemWidth, itemHeight and starMargin.
        this.starCount = 5;
        this.rating = 5.0f;
        this.starMargin = DensityUtils.dip2px(context, 3.0f);
        addStars(getContext());
    }

    /**
     * A width or height of zero or less keeps the current size, but a layout pass is still
     * requested.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.itemWidth = DensityUtils.dip2px(getContext(), (float) width);
            this.itemHeight = DensityUtils.dip2px(getContext(), (float) height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is every star plus the gaps between them plus 10 extra pixels, and height is one
        // star. With itemWidth 30, starMargin 6 and 5 stars this gives 150 + 24 + 10 = 184. The
        // value from super.onMeasure is overridden.
        setMeasuredDimension((this.itemWidth * this.starCount) + (this.starMargin * (this.starCount - 1)) + 10, this.itemHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    // Clamps the rating to the range [4, starCount] and rebuilds the stars
    public void setRating(float rating) {
        if (((double) rating) > ((double) this.starCount)) {
            this.rating = (float) this.starCount;
        } else if (((double) rating) < 4.0d) {
            this.rating = 4.0f;
        } else {
            this.rating = rating;
        }
        // The old stars are removed first so the row never holds more than starCount views.
        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {
        for (int i = 0; i < this.starCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            // Every star gets a left margin, except the first one when firstNoMargin is set.
            if (!this.firstNoMargin || i > 0) {
                params.leftMargin = this.starMargin;
            }
            // Star i covers the rating interval (i, i+1]. With rating 4.5, stars 0 to 3 are full
            // because 4.5 > i+1.
            if (this.rating > ((float) (i + 1))) {
                imageView.setImageBitmap(this.fullStarBitmap);
            } else if (this.rating < ((float) i) + 0.3f) {
                imageView.setImageBitmap(this.emptyStarBitmap);
            } else if (this.rating < ((float) i) + 0.3f || this.rating > ((float) i) + 0.7f) {
                imageView.setImageBitmap(this.fullStarBitmap);
            } else {
                imageView.setImageBitmap(this.halfStarBitmap);
            }
            addView(imageView, params);
        }
    }
}
