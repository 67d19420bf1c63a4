/*
 * Shows two padded image frames stacked in one container, with the ad content wrapped on the back
 * frame, which is added last and so drawn on top. startAnimation moves the back frame's animated
 * property from 0 to 5 and the front frame's from 0 to -5 over the same duration. Only the back
 * frame's animator carries the stored listener, so the end is reported once. Turning animation off
 * sets the duration to 0 and runs the same animators, so they end at once.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.codec.xor.BannerAgent;
import app.codec.xor.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;

public class SwingView extends AnimationContainer {
    /**
     * Read each time startAnimation creates its animators. The value is 200 ms until animation is
     * disabled, which sets it to 0.
     */
    private int duration = 200;
    private FrameLayout frontFrame;
    private FrameLayout backFrame;
    private ObjectAnimator backAnimator;
    private ObjectAnimator frameAnimator;

    /**
     * Multiplies every dp size and both bitmaps. It must be set before buildLayout runs.
     */
    private float scale;

    public SwingView(Context context, float scale) {
        this(context, null);
        // The scale is assigned before buildLayout because that method reads it. The two-argument
        // constructor never builds the frames.
        this.scale = scale;
        buildLayout();
    }

    /**
     * With this constructor alone, both frames stay null. addContent and startAnimation then
     * return without doing anything, and cancelAnimation finds no animators.
     */
    public SwingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        // Both axes use the same factor and filtering is on. A 400 x 800 px bitmap at scale 0.5
        // becomes 200 x 400 px.
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    private void buildLayout() {

        // Each frame gets 24 dp x scale of padding on every side around its 268 x 479.3 dp x scale
        // image.
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);

        int imageWidth = DensityUtils.dip2px(getContext(), 268 * scale);
        int imageHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);

        FrameLayout.LayoutParams fram1 = new FrameLayout.LayoutParams(imageWidth, imageHeight);

        frontFrame = new FrameLayout(getContext());
        Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), StringDecoder.decode(new byte[]{}, 198));
        bitmap = scaleBitmap(bitmap, scale);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        frontFrame.addView(imageView);
        imageView.setLayoutParams(fram1);
        frontFrame.setPadding(padding, padding, padding, padding);
        // The front frame is added first, so the back frame added below draws over it, and the
        // back frame carries the ad content.
        addView(frontFrame);


        Bitmap bitmap2 = BitmapLoader.loadBitmap(getContext(), BannerAgent.decode(new byte[]{}, 27));
        bitmap2 = scaleBitmap(bitmap2, scale);

        FrameLayout.LayoutParams fram2 = new FrameLayout.LayoutParams(imageWidth, imageHeight);

        backFrame = new FrameLayout(getContext());
        ImageView imageView2 = new ImageView(getContext());
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageBitmap(bitmap2);
        backFrame.addView(imageView2);
        imageView2.setLayoutParams(fram2);
        backFrame.setPadding(padding, padding, padding, padding);
        addView(backFrame);
    }

    @Override
    public void addContent(View view) {
        // Each call wraps the view in a new layout with 35.6 dp x scale of padding above and
        // below, placed over the back frame's image. Repeated calls stack more layouts.
        if (backFrame != null && view != null) {
            int topPadding = DensityUtils.dip2px(getContext(), 35.6f * scale);

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(view);
            frameLayout.setPadding(0, topPadding, 0, topPadding);

            backFrame.addView(frameLayout);
        }
    }

    @Override
    public void startAnimation() {
        // A running swing is not restarted. The rotation checks return early when the front frame
        // already sits at 5 or -5, the end values the animators use.
        if (frameAnimator != null && frameAnimator.isStarted()) return;
        if (frontFrame == null || frontFrame.getRotation() == 5) return;
        if (frontFrame.getRotation() == -5) return;

        // Both frames are drawn on hardware layers while they animate.
        backFrame.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        frameAnimator = ObjectAnimator.ofFloat(backFrame, StringDecoder.decode(new byte[]{}, 228), 0, 5);
        frameAnimator.setDuration(duration);
        // Only this animator reports to the listener. The front animator has the same duration and
        // starts right after it, so one end callback covers both.
        frameAnimator.addListener(animatorListener);

        frontFrame.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        backAnimator = ObjectAnimator.ofFloat(frontFrame, BannerAgent.decode(new byte[]{}, 200), 0, -5);
        backAnimator.setDuration(duration);

        frameAnimator.start();
        backAnimator.start();
    }

    @Override
    public void cancelAnimation() {
        if (frameAnimator != null) {
            frameAnimator.cancel();
            frameAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // The zero duration is set before startAnimation so the new animators end at once and
            // deliver the end callback immediately.
            duration = 0;
            startAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored, not added to an animator that already exists, so it has to
        // be set before startAnimation to be notified.
        this.animatorListener = listener;
    }
}
