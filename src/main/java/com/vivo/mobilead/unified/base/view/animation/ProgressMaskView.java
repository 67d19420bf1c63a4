/*
 * Reveals its content by clipping drawing to a horizontal band that grows from the vertical centre
 * to the full height as progress runs from 0 to 1. startAnimation drives progress with a
 * ValueAnimator, and each update redraws the view. draw paints a body drawable first, then the
 * children, then an edge drawable along the band's top and bottom. The listener stored through
 * setAnimatorListener is attached to every animator this class creates.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.codec.xor.BannerAgent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.sf.hcrdph.vivo.R;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.BitmapLoader;

public class ProgressMaskView extends AnimationContainer {
    private final Drawable edgeDrawable;
    private final Drawable bodyDrawable;
    private final Rect clipRect = new Rect();
    /**
     * Fraction of the reveal, from 0 to 1. It is kept across cancels, so a later start resumes
     * from it.
     */
    private float progress = 0;
    private ValueAnimator animator;

    public ProgressMaskView(Context context) {
        this(context, null);
    }

    public ProgressMaskView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressMaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        edgeDrawable = BitmapLoader.loadDrawable(context, BannerAgent.decode(new byte[]{}, 120));
        bodyDrawable = this.getResources().getDrawable(R.drawable.np5);
        setBackgroundColor(0);
    }

    @Override
    public void startAnimation() {
        // A second call while the animator is running does nothing, so no competing animator is
        // created.
        if (animator != null && animator.isStarted()) return;
        if (progress < 1) {
            // Starting from the current progress instead of 0 avoids jumping back to a closed
            // band. If progress is already 1, no animator is made and the listener is never
            // called.
            animator = ValueAnimator.ofFloat(progress, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(animatorListener);
            Path path = new Path();
            // The curve goes from (0,0) to (1,1) with control points (0,0) and (0.5,0.78), so the
            // 200 ms reveal starts slowly and then speeds up.
            path.cubicTo(0.0f, 0.0f, 0.5f, 0.78f, 1.0f, 1.0f);
            animator.setInterpolator(new PathInterpolator(path));
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    public void cancelAnimation() {
        if (animator != null) {
            // Cancelling a started animator sends onAnimationCancel and onAnimationEnd to its
            // listeners before the listener is detached. A cancelled reveal still counts as ended
            // for the owner.
            animator.cancel();
            animator.removeListener(animatorListener);
            animator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int centerY = height >> 1;
        // For a 500 x 1000 px view: centerY is 500 and frameSize is 30. At progress 0 the band
        // runs from 470 to 530, at 0.5 from 235 to 765, and at 1 from 0 to 1000.
        int frameSize = (int) (width * 0.06f);
        // the clip region opens from the vertical center outwards as progress goes from 0 to 1
        clipRect.top = (int) ((centerY - frameSize) * (1 - progress));
        clipRect.bottom = (int) (centerY + frameSize + (centerY - frameSize) * progress);
        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);
        // Drawing order: the body goes under the children (super.draw), and the edges go on top of
        // both. Everything is clipped to the band.
        drawBody(canvas);
        super.draw(canvas);
        //draw edge
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + frameSize);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - frameSize, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(count);
    }

    private void drawBody(Canvas canvas) {
        // The body is inset by 5% of the width on each side. A 500 px view gives a body from x =
        // 25 to x = 475.
        int offset = (int) (getWidth() * 0.05);
        bodyDrawable.setBounds(offset, 0, getWidth() - offset, getHeight());
        bodyDrawable.draw(canvas);
    }


    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Turning animation off shows the content fully open. Because progress is then 1, a
            // later startAnimation does nothing.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
        // If an animator already exists, it also gets the new listener, so setting the listener
        // after a start still reports that start's end.
        if (animator != null) {
            animator.addListener(listener);
        }
    }

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.progress = progress;
        invalidate();
    }
}
