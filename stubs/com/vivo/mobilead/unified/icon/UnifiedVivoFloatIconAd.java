/*
 * Stand-in for the vivo ad SDK's UnifiedVivoFloatIconAd (com.vivo.mobilead.unified.icon), which no registry
 * serves. loadAd fills the request with the test ad (see TestAd) and reports onAdReady; showAd puts a small
 * icon with the test image at (left, top) over the activity's content and reports onAdShow; a tap on the icon is
 * onAdClick and its "x" is onAdClose. An empty position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.TestAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    public static final int ICON_SIZE = 120;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean ready;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        TestAd.post(new Runnable() {
            @Override
            public void run() {
                if (!TestAd.hasPosition(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(TestAd.NO_POSITION, TestAd.NO_POSITION_MSG));
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity, int left, int top) {
        if (!ready || iconView != null) {
            return;
        }
        LinearLayout icon = new LinearLayout(activity);
        icon.setOrientation(LinearLayout.VERTICAL);
        View close = TestAd.button(activity, "x");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                listener.onAdClose();
            }
        });
        icon.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        View image = TestAd.image(activity);
        image.setContentDescription(TestAd.title(params.getPositionId()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        icon.addView(image, new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(left, 0);
        lp.topMargin = Math.max(top, 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(icon, lp);
        iconView = icon;
        listener.onAdShow();
    }

    public void destroy() {
        remove();
        ready = false;
    }

    private void remove() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
