/*
 * Part of the stand-in for the vivo ad SDK's public API (com.vivo.mobilead.*, com.vivo.ad.*), which no registry
 * serves. Ads are a service that is not rebuilt here: every request that names a position id is filled with a
 * plain test ad made from the request (a title and a text that name the position, and the one-colour image
 * res/drawable/stub_ad_image.png), and a request with an empty position id fails with NO_POSITION.
 * This class holds what the stand-in's ad classes share; it is no part of the SDK's API.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TestAd {
    /** Error code of a request without a position id. */
    public static final int NO_POSITION = 40201;
    public static final String NO_POSITION_MSG = "position id is empty";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TestAd() {
    }

    public static boolean hasPosition(String positionId) {
        return !TextUtils.isEmpty(positionId);
    }

    public static String title(String positionId) {
        return "Test ad " + positionId;
    }

    public static String text(String positionId) {
        return "A test ad for position " + positionId;
    }

    /** The shipped image as a uri that image loaders read. */
    public static String imageUrl(Context context) {
        return "android.resource://" + context.getPackageName() + "/drawable/stub_ad_image";
    }

    public static ImageView image(Context context) {
        ImageView image = new ImageView(context);
        int id = context.getResources().getIdentifier("stub_ad_image", "drawable", context.getPackageName());
        if (id != 0) {
            image.setImageResource(id);
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /** The test ad's view: image, title and text on a white ground. */
    public static LinearLayout view(Context context, String positionId) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(image(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(label(context, title(positionId), 18));
        layout.addView(label(context, text(positionId), 14));
        return layout;
    }

    public static TextView label(Context context, String text, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** A small button with a word on it, for skip and close. */
    public static TextView button(Context context, String word) {
        TextView view = label(context, word, 14);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    /** SDK callbacks come on the main thread after the call returns. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
