/*
 * Part of the stand-in for the vivo ad SDK's public API (see TestAd): the full-screen test ad that the
 * stand-in's interstitial and reward video ads put over the activity's content, with its "x" close button. It is
 * no part of the SDK's API.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class Overlay {
    private final FrameLayout frame;
    public final View ad;
    public final View close;

    public Overlay(Activity activity, String positionId) {
        frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.argb(160, 0, 0, 0));
        ad = TestAd.view(activity, positionId);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(48, 96, 48, 96);
        frame.addView(ad, lp);
        close = TestAd.button(activity, "x");
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }
}
