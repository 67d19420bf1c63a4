/*
 * Builds an animated loading indicator: a center circle with a bold white label, two rings behind
 * it and three dot images drawn on top. The constructors create and add every child view.
 * onMeasure waits until both sizes have come in as EXACTLY specs, then computes the target circle
 * size once and calls layoutAndStart. layoutAndStart sizes the circles, builds the ring and dot
 * AnimatorSets into the shared animators list and starts them all. onDetachedFromWindow cancels
 * and empties that same list.
 */
package com.app.loading;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import ui.toast.DensityUtil2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RoundImageView;
import com.sf.app.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout {
    private TextView label;
    private RoundImageView ringOne;
    private RoundImageView ringTwo;
    private int measuredWidth;
    private int measuredHeight;
    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    private RoundImageView centerCircle;
    /**
     * Set on the first measure that has both sizes, so the layout and animator setup runs once per
     * view instance.
     */
    private boolean laidOut;
    /**
     * Every AnimatorSet built in layoutAndStart or placeDot is added here, so onDetachedFromWindow
     * can cancel each one.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must exist before onMeasure, because the layout code reads their layout params.
        initViews();
    }

    private void initViews() {
        ringOne = new RoundImageView(getContext());
        ringTwo = new RoundImageView(getContext());
        centerCircle = new RoundImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());

        // Later children draw above earlier ones, so the rings sit lowest, then the center circle
        // and label, with the dots on top.
        addView(ringOne);
        addView(ringTwo);
        addView(centerCircle);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);
        label.setBackgroundColor(0);
        label.setId(R.id.sut);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(DensityUtil2.dip2px(getContext(), 9));
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * 加载球的中间圆圈的颜色
     */
    public void setCenterColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(drawable);
    }

    /**
     * 雷达环颜色
     */
    public void setRingColor(int color) {
        ColorDrawable drawable1 = new ColorDrawable(color);
        ringOne.setImageDrawable(drawable1);
        ringTwo.setImageDrawable(drawable1);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet b : animators) {
                b.cancel();
            }
            animators.clear();
        } catch (Exception e) {
        }
    }

    private void sizeCircle(RoundImageView ring, int size, int diameter) {
        // The cast only holds because addView gave each child a RelativeLayout.LayoutParams, so
        // call this after initViews.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ring.getLayoutParams();
        lp.width = size;
        lp.height = diameter;
        lp.addRule(CENTER_IN_PARENT);
        ring.setLayoutParams(lp);
        // The radius is half the height, so a box wider than it is tall gets rounded ends.
        ring.setCornerRadius(diameter / 2);
    }

    private AnimatorSet createRingAnimator(RoundImageView iv, long startOffset,
                                           int endW, int endH) {
        AnimatorSet set = new AnimatorSet();
        // For measuredHeight 300 and endW 800, endH 200: delta = 100*2/3 = 66, rateA = 866/800 ≈
        // 1.08, rateB = 266/200 = 1.33.
        int delta = (measuredHeight - endH) * 2 / 3;
        float rateA = (endW + delta) * 1.0f / endW;
        float rateB = (endH + delta) * 1.0f / endH;
        //动画扰动
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv, StringDecryptor.decrypt(new byte[]{}, 192), 1.0f, (rateA - 1.0f) * 2.0f / 3.0f + 1.0f, rateA);
        // Each growth animator goes 1.0, then two thirds of the way, then the full rate, for
        // example 1.0, 1.22, 1.33 for rateB. The third animator falls from 1.0 through 0.7 to 0.0.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv, StringDecryptor.decrypt(new byte[]{}, 34), 1.0f, (rateB - 1.0f) * 2.0f / 3.0f + 1.0f, rateB);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv, StringDecryptor.decrypt(new byte[]{}, 99), 1.0f, 0.7f, 0.0f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration applies to all three children. The start delay comes before the first
        // run only, and the children then repeat without limit.
        set.setDuration(2000);
        set.setStartDelay(startOffset);
        set.play(animator1).with(animator2).with(animator3);
        return set;
    }

    private void placeDot(ImageView tv, long startOffset, int endW, int endH) {
        int margin = DensityUtil2.dip2px(getContext(), 10);
        int edge = endH / 5;
        LayoutParams lp = new LayoutParams(edge, edge);
        // With measuredWidth 1000, endW 800, endH 200: rightMargin = (1000-400)/2 - 50 = 250, and
        // the dot is endH/5 = 40 pixels square.
        lp.rightMargin = (measuredWidth - endW / 2) / 2 - endH / 4;
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        tv.setLayoutParams(lp);
        //圆圈们的移动动画
        animators.add(createDotAnimator(tv, startOffset, lp.rightMargin - (measuredWidth - endW) / 2 - margin));
    }


    private AnimatorSet createDotAnimator(View dot, long startOffset, int distance) {
        AnimatorSet set = new AnimatorSet();
        // The 40 keyframes split the travel into 30 units. Frames 0 to 34 step evenly from 0 up to
        // about 28.2 units, and frames 35 to 39 cover the last unit in fifths. For distance 120,
        // base is 4 and the last value is 120.
        final float base = distance / 30.0f;
        final float share = base * 29 / 35;
        float[] values = new float[40];
        for (int i = 0; i < 35; i++) {
            values[i] = i * share;
        }
        final float share2 = base / 5.0f;
        int i1 = 1;
        // The tail climbs in steps of base/5 and ends exactly on distance at i1 = 5.
        for (int i = 35; i < 40; i++) {
            values[i] = distance - base + i1 * share2;
            i1++;
        }
        ObjectAnimator translate = ObjectAnimator.ofFloat(dot, XorStringDecoder.decrypt(new byte[]{}, 156), values);
        // The alpha track also has 40 values, so it stays aligned with the translation frames. It
        // fades in over 11 frames, holds at full for 5, then fades out in 24ths.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dot, XorStringDecoder.decrypt(new byte[]{}, 10), 0, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1, 1, 1, 1,
                1, 23f / 24, 22f / 24, 21f / 24, 20f / 24, 19f / 24, 18f / 24, 17f / 24, 16f / 24, 15f / 24, 14f / 24, 13f / 24, 12f / 24, 11f / 24, 10f / 24, 9f / 24, 8f / 24, 7f / 24, 6f / 24, 5f / 24, 4f / 24, 3f / 24, 2f / 24, 1f / 24, 0);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(2000);
        set.setStartDelay(startOffset);
        set.play(translate).with(alpha);
        return set;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int wv = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        int hv = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes only update from EXACTLY specs. Under any other mode the fields keep their old
        // values, which are 0 at first, so nothing is laid out.
        if (w == MeasureSpec.EXACTLY) {
            measuredWidth = wv;
        }
        if (h == MeasureSpec.EXACTLY) {
            measuredHeight = hv;
        }
        // For height 300 and width 1000: aW = 200, w1 = 1000, w2 = 800, so endW = 800 and endH =
        // 200.
        if (!laidOut && measuredWidth > 0 && measuredHeight > 0) {
            laidOut = true;
            int aW = measuredHeight * 2 / 3;//中间动画拉伸后的大小
            int aH = aW;
            int w1 = aH * 5;
            int w2 = measuredWidth * 4 / 5;
            int endW = Math.min(w1, w2);
            int endH = aH;
            layoutAndStart(endW, endH);
        }
    }

    private void layoutAndStart(int endW, int endH) {
        //中间原点
        sizeCircle(centerCircle, endW, endH);
        //第一个圆
        sizeCircle(ringOne, endW, endH);
        //动画扰动
        animators.add(createRingAnimator(ringOne, 0, endW, endH));
        //第二个圆
        sizeCircle(ringTwo, endW, endH);
        //动画扰动2
        animators.add(createRingAnimator(ringTwo, 1000, endW, endH));

        // The label takes the same centered endW by endH box as the circles, so its centered text
        // sits over the center circle.
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        lp.height = endH;
        lp.width = endW;
        lp.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(lp);

        dotOne.setImageResource(R.drawable.nv5);
        dotTwo.setImageResource(R.drawable.nv5);
        dotThree.setImageResource(R.drawable.nv5);

        placeDot(dotOne, 0, endW, endH);
        placeDot(dotTwo, 400, endW, endH);
        placeDot(dotThree, 800, endW, endH);

        // All sets start together, and their own start delays spread them out. The rings are 1000
        // ms apart and the dots 400 ms apart.
        for (AnimatorSet b : animators) {
            b.start();
        }
    }
}
