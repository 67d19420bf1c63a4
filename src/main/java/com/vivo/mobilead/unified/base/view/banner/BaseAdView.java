package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.FeedbackDialog;
import com.vivo.ad.dislike.FeedbackView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

/**
 * Abstract base for a banner ad container.
 *
 * <p>Tracks touch state for {@link ClickStatusCallback} and hosts a
 * {@link FeedbackView} whose parameters carry the {@code sourceAppend}
 * string.</p>
 *
 * @see AdInteractionCallback
 * @see FeedbackView
 */
public abstract class BaseAdView extends FrameLayout implements ClickStatusCallback {

    /** Banner click listener. */
    public AdInteractionCallback bannerClickListener;

    /** Ad placement scene identifier. */
    public int scene;

    /** Attribution source string forwarded to {@link FeedbackView}. */
    public String sourceAppend;

    /** The feedback overlay hosted in this container. */
    public FeedbackView adView;

    /** Title text view. */
    public TextView titleView;

    /** Description text view. */
    public TextView descView;

    /** Raw pixel X-coordinate of the last touch-up event. */
    public int rawDownX;

    /** Raw pixel Y-coordinate of the last touch-up event. */
    public int rawDownY;

    /** X-coordinate of the last touch-up event within this view. */
    public int touchX;

    /** Y-coordinate of the last touch-up event within this view. */
    public int touchY;

    public int clickArea;

    /** Touch tracking delegate — timestamp and click state. */
    private final TouchInfo touchInfo = new TouchInfo();

    /** Last flag reported by the feedback listener; passed on to the feedback view. */
    public boolean expressClicked;

    public BaseAdView(@NonNull Context context) {
        super(context);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No-op in the base class; subclasses may override.
     */
    public void onReset() {
    }

    /**
     * Renders the supplied ad data into this view.
     *
     * @param adInfo the ad data model.
     * @param index  integer argument passed by the caller.
     */
    public abstract void bindAd(AdInfo adInfo, int index);

    /**
     * No-op in the base class; subclasses may override.
     */
    public void onRelease() {
    }

    /** Default width of this view. */
    public abstract int getDefaultWidth();

    /** Default height of this view. */
    public abstract int getDefaultHeight();

    /** Extracts the app package name from ad metadata, or returns empty string. */
    public String getAdTitle(AdInfo adInfo) {
        String title = "";
        if (adInfo != null) {
            AdAppInfo adImageInfo = adInfo.getImageInfo();
            if (adImageInfo != null) {
                title = adImageInfo.getPackageName();
            }
        }
        return title;
    }

    /**
     * Intercepts touch events at ACTION_DOWN, ACTION_UP, and ACTION_CANCEL
     * to capture coordinates and mark the view as interacted-with, then
     * passes every event on to {@code super.dispatchTouchEvent}.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                rawDownX = (int) event.getRawX();
                rawDownY = (int) event.getRawY();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    /**
     * Sets the click-event handler callback.
     *
     * @param listener routed through {@link AdInteractionCallback}.
     */
    public void setBannerClickListener(AdInteractionCallback listener) {
        bannerClickListener = listener;
    }

    /** Stores the placement scene code. */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /** Stores the attribution source string for the feedback view. */
    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    /**
     * Adds a {@link FeedbackView} to the given container, or re-renders
     * the existing instance if already built.
     *
     * @param container the parent view group for positioning.
     * @param adInfo    ad data for feedback attribution.
     * @return the hosted {@link FeedbackView} instance.
     */
    public FeedbackView addAdView(ViewGroup container, AdInfo adInfo) {
        FeedbackView.ViewParams viewParams = new FeedbackView.ViewParams(this.getContext(),
                adInfo, sourceAppend);
        viewParams.setFeedbackListener(new FeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedback(String msg, boolean isCommitted) {
                expressClicked = isCommitted;
            }
        });
        viewParams.setDismissOnClick(expressClicked);

        if (adView == null) {
            FrameLayout.LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.rightMargin = DensityUtils.dip2px(this.getContext(), 15);
            lp.topMargin = DensityUtils.dip2px(this.getContext(), 3);
            adView = viewParams.build();
            adView.setId(ViewUtils.generateId());
            container.addView(adView, lp);
        } else {
            adView.render(viewParams, expressClicked);
        }
        return adView;
    }
}
