/*
 * Builds a full-screen overlay of four views: a white backing view, an H5 web view, an ad tag at
 * the top left and an optional close button at the top right. It adds them to, or removes them
 * from, a caller's RelativeLayout as a group. The views are created once in the constructor and
 * reused across attach and detach cycles. Callers bind content through loadH5, setWebCallback and
 * setTagInfo, then call attachTo. attachTo preloads the web content each time the web view is
 * newly added. pauseH5 and resumeH5 follow the host lifecycle, and destroy releases the web view.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Unified H5 overlay content.
 */
public class H5OverlayView {
    private String closeText = XorStringDecoder.decodeXor(new byte[]{}, 91);
    private View backgroundView;
    private AdView tagView;
    private AdWebView2 h5View;
    private TextView closeButton;

    public H5OverlayView(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The backing view fills the container and is added first in attachTo, so it draws beneath
        // everything else.
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(maskParams);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        h5View = new AdWebView2(context);
        h5View.setLayoutParams(webParams);

        closeButton = new TextView(context);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.RECTANGLE);
        closeBg.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 247)));
        closeBg.setStroke(1, Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 126)));
        closeBg.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        closeButton.setText(closeText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 178)));
        closeButton.setBackground(closeBg);
        // Sizes are given in dp and converted to pixels for the screen density; at density 3.0,
        // 54.67dp is about 164px and 25.33dp about 76px.
        int closeW = DensityUtils.dp2px(context, 54.67f);
        int closeH = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeW, closeH);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Landscape gets a wider right margin (24.66dp) than portrait (20dp).
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            closeParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            closeParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        closeParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        closeButton.setLayoutParams(closeParams);

        tagView = new AdView(context);
        GradientDrawable tagBgDrawable = new GradientDrawable();
        tagBgDrawable.setShape(GradientDrawable.RECTANGLE);
        tagBgDrawable.setColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 92)));
        tagBgDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 255)));
        tagBgDrawable.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        tagView.setTagBackground(tagBgDrawable);
        tagView.setTagTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtils.dip2px(context, 20f);
        tagParams.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * This is true only when the container is non-null and the web view is its direct child;
     * indexOfChild returns -1 otherwise.
     */
    public boolean isH5Attached(RelativeLayout container) {
        if (container == null) {
            return false;
        }
        return h5View != null && container.indexOfChild(h5View) >= 0;
    }

    public void resumeH5() {
        if (h5View != null) {
            h5View.resume();
        }
    }

    public void pauseH5() {
        if (h5View != null) {
            h5View.pause();
        }
    }

    public void loadH5(com.vivo.ad.model.AdInfo adInfo, String slotId, BackUrlInfo backUrlInfo, int screenType, int logoMode) {
        // Smart-H5 mode is switched on before binding the ad; h5View is always set by the
        // constructor, so no null check is needed here.
        h5View.setSmartH5(true);
        h5View.bindAd(adInfo, slotId, backUrlInfo, screenType, logoMode);
    }

    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * Each add is guarded by indexOfChild, so repeated calls never add a view twice; adding a view
     * that already has a parent would throw. The order of adds sets stacking: backing view, web
     * view, tag, then the close button on top.
     */
    public void attachTo(RelativeLayout container, boolean showCloseButton) {
        if (container == null) {
            return;
        }

        if (container.indexOfChild(backgroundView) < 0) {
            container.addView(backgroundView);
        }
        // the H5 content is preloaded only when first added to the container
        if (container.indexOfChild(h5View) < 0) {
            container.addView(h5View);
            h5View.setPreloadFlag(0);
            h5View.preload();
        }
        if (container.indexOfChild(tagView) < 0) {
            container.addView(tagView);
        }
        // The close button is added or removed on every call to match showCloseButton, so one
        // container can switch between the two states.
        if (showCloseButton) {
            if (container.indexOfChild(closeButton) < 0) {
                container.addView(closeButton);
            }
        } else if (container.indexOfChild(closeButton) >= 0) {
            container.removeView(closeButton);
        }
    }

    public void detachFrom(RelativeLayout container) {
        if (container == null) {
            return;
        }
        // removeView ignores views that are not children, so this is harmless on a partly attached
        // container. The views survive for a later attachTo, and re-adding the web view triggers
        // another preload.
        container.removeView(backgroundView);
        container.removeView(h5View);
        container.removeView(tagView);
        container.removeView(closeButton);
    }

    public void setWebCallback(WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    public void setTagInfo(String logoUrl, String name, String desc) {
        if (tagView != null) {
            // The logo bitmap is read from the shared disk cache by URL and bound with the name
            // and description.
            tagView.bindTag(DiskCache.getInstance().getBitmap(logoUrl), name, desc, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (h5View != null) {
            // Only the web view is released here; this call does not remove any view from its
            // container.
            h5View.destroy();
        }
    }
}
