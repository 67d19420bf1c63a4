/*
 * A vertically stacked ad tile that shows an app icon, a one-line app name and an action button,
 * and reports clicks on any of them through one ClickCallback. The constructors build the child
 * views once in initViews, and bindData later fills them from an AdInfo, loading the icon from the
 * disk cache or asynchronously from ImageLoader. onTouchEvent records the finger-up position and
 * touch state, which the whole-tile click listener reads to build an AdConfig. Each click path
 * stamps the tile's index on the AdConfig before forwarding it, so the listener can tell which
 * tile was tapped.
 */
package com.vivo.mobilead.unified.base.view.icon;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ClickTypes;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.NullCheckClickView;
import com.vivo.mobilead.unified.base.view.click.SafeClickJumpView;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdIconLayout extends LinearLayout implements S8View, ClickStatusCallback {

    private NullCheckClickView actionButton;
    private String primaryLabel = StringDecryptor.decode(new byte[]{}, 178);
    private String secondaryLabel = XorStringDecoder.decode(new byte[]{}, 114);
    private ClickCallback clickListener;
    private SafeClickJumpView imageView;
    /**
     * Position of this tile among its siblings, copied into every AdConfig as the item index; it
     * stays 0 unless the (Context, int) constructor is used.
     */
    private int index;
    private boolean isPortrait;
    private String extraLabel = XorStringDecoder.decode(new byte[]{}, 133);
    private TextView titleText;
    /**
     * Touch state handed out through the ClickStatusCallback getters below; it is filled only by
     * onTouchEvent.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * The last ACTION_UP position, view-relative (upX, upY) and screen-relative (upRawX, upRawY),
     * used as click coordinates by the whole-tile click listener.
     */
    private float upX;
    private float upY;
    private float upRawX;
    private float upRawY;

    public AdIconLayout(Context context, int i) {
        // The delegated constructor runs initViews while index is still 0; this is harmless
        // because the listeners read index when a click happens, not when they are created.
        this(context, null);
        index = i;
    }

    /**
     * Static accessors that take the instance explicitly; the icon load callbacks in bindData
     * reach the image view through getImageView.
     */
    public static ClickCallback getClickListener(AdIconLayout adiconlayout) {
        return adiconlayout.clickListener;
    }

    public static int getIndex(AdIconLayout adiconlayout) {
        return adiconlayout.index;
    }

    public static float getUpRawX(AdIconLayout adiconlayout) {
        return adiconlayout.upRawX;
    }

    public static float getUpRawY(AdIconLayout adiconlayout) {
        return adiconlayout.upRawY;
    }

    public static float getUpX(AdIconLayout adiconlayout) {
        return adiconlayout.upX;
    }

    public static float getUpY(AdIconLayout adiconlayout) {
        return adiconlayout.upY;
    }

    public static SafeClickJumpView getImageView(AdIconLayout adiconlayout) {
        return adiconlayout.imageView;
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

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions only go on
        // to the superclass.
        switch (motionevent.getAction()) {
        default:
            break;
        case 0:
            touchInfo.setStartCoordinate(motionevent.getX(), motionevent.getY());
            break;
        case 1:
            // Only ACTION_UP stores coordinates, so a tap reports where the finger lifted, not
            // where it went down.
            upX = motionevent.getX();
            upY = motionevent.getY();
            upRawX = motionevent.getRawX();
            upRawY = motionevent.getRawY();
            touchInfo.setEndCoordinate(motionevent.getX(), motionevent.getY());
            touchInfo.setTouch(true, System.currentTimeMillis());
            break;
        case 3:
            // A cancel marks the tile as touched with the current time but leaves the end
            // coordinate and up position unchanged.
            touchInfo.setTouch(true, System.currentTimeMillis());
            break;
        }
        // Calling the superclass keeps normal click dispatch working, which the OnClickListener
        // set in initViews depends on.
        return super.onTouchEvent(motionevent);
    }

    public void setOnADWidgetItemClickListener(ClickCallback clickcallback) {
        clickListener = clickcallback;
    }

    private void initViews(Context context) {
        // The icon size and button margin below depend on this flag, and it is set only once at
        // construction, so later orientation changes are not reflected.
        isPortrait = DensityUtils.getOrientation(context) == 1;
        setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks anywhere on the tile outside the child views land here; with no listener
                // set, the click is ignored.
                if (clickListener != null) {
                    AdConfig adconfig = new AdConfig();
                    try {
                        // Float coordinates are truncated to int, for example an upRawX of 120.7
                        // becomes 120. If any step of the chain throws, adconfig keeps the blank
                        // AdConfig created above, and the click is still forwarded with it.
                        adconfig = AdConfig.create((int) upRawX, (int) upRawY, (int) upX, (int) upY, false,
                                ClickTypes.Trigger.CLICK).setItemIndex(index)
                                .setJump(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                        AdUtils.fillClickStatus(view, adconfig);
                    } catch (Throwable throwable) {
                    }
                    clickListener.onClick(view, adconfig);
                }
            }
        });
        // The icon view is built with a 13dp value, then made square: 58.3dp per side when
        // isPortrait is set, otherwise 48.6dp.
        imageView = new SafeClickJumpView(context, DensityUtils.dip2px(context, 13F));
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        int i;
        if (isPortrait) {
            i = DensityUtils.dip2px(context, 58.3F);
        } else {
            i = DensityUtils.dip2px(context, 48.6F);
        }
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(i, i);
        imageView.setOnADWidgetClickListener(new ClickCallback() {

            @Override
            public void onClick(View view, AdConfig adconfig) {
                // Clicks on the icon arrive with an AdConfig built by the image view; only the
                // item index is added here.
                if (clickListener != null) {
                    adconfig.setItemIndex(index);
                    clickListener.onClick(view, adconfig);
                }
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(1, 12F);
        // The name is cut to a single line of at most 5 ems with a trailing ellipsis, so long app
        // names do not widen the tile.
        titleText.setMaxEms(5);
        titleText.setMaxLines(1);
        titleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 97)));
        // -2 is WRAP_CONTENT for both width and height.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams1.topMargin = DensityUtils.dip2px(context, 6F);
        actionButton = new NullCheckClickView(context);
        actionButton.setBackground(BackgroundDrawables.createRoundedBackground(context, 12F,
                StringDecryptor.decode(new byte[]{}, 221)));
        actionButton.setTextSize(1, 13F);
        actionButton.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 35)));
        // Gravity 17 is CENTER, so the button text is centered both ways within the fixed 67dp by
        // 24dp button.
        actionButton.setGravity(17);
        actionButton.setIncludeFontPadding(false);
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 67F), DensityUtils.dip2px(context, 24F));
        layoutparams2.topMargin = DensityUtils.dip2px(context, 6F);
        // The button sits 8dp below the name when isPortrait is set, otherwise 6dp.
        if (isPortrait) {
            layoutparams2.topMargin = DensityUtils.dip2px(context, 8F);
        } else {
            layoutparams2.topMargin = DensityUtils.dip2px(context, 6F);
        }
        actionButton.setOnADWidgetClickListener(new ClickCallback() {

            @Override
            public void onClick(View view, AdConfig adconfig) {
                // Unlike the icon path, this path drops the click when the button supplies a null
                // AdConfig.
                if (clickListener != null && adconfig != null) {
                    adconfig.setItemIndex(index);
                    clickListener.onClick(view, adconfig);
                }
            }
        });
        // Add order sets the vertical stacking from top to bottom: icon, name, button.
        addView(imageView, layoutparams);
        addView(titleText, layoutparams1);
        addView(actionButton, layoutparams2);
    }

    public AdIconLayout(Context context, @Nullable AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public AdIconLayout(Context context, @Nullable AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        // Orientation 1 is VERTICAL, and gravity 1 is CENTER_HORIZONTAL, which centers all three
        // children in one column.
        setOrientation(1);
        setGravity(1);
        initViews(context);
    }

    public void bindData(AdInfo adinfo) {
        // A null AdInfo leaves any previously bound icon and texts in place.
        if (adinfo == null) {
            return;
        }
        Object obj = AdInfoHelper.getIconUrl(adinfo);
        String s = AdInfoHelper.getAppName(adinfo);
        String s1 = AdInfoHelper.getOpenButtonText(getContext(), adinfo);
        boolean flag;
        // Only a non-empty icon URL ending in the decoded suffix goes through ImageLoader; empty
        // URLs and any others are looked up in DiskCache.
        if (!TextUtils.isEmpty(((CharSequence) (obj)))
                && ((String) (obj)).endsWith(StringDecryptor.decode(new byte[]{}, 100)))
            flag = true;
        else
            flag = false;
        if (!flag) {
            // Use the cached bitmap, or the bundled fallback when it is missing
            obj = DiskCache.getInstance().getBitmap(((String) (obj)));
            if (obj == null)
                imageView.setImageBitmap(BitmapLoader.loadBitmap(getContext(),
                        XorStringDecoder.decode(new byte[]{}, 4)));
            else
                imageView.setImageBitmap(((Bitmap) (obj)));
        } else {
            ImageLoader.getInstance().loadImageWithListener(((String) (obj)), new ImageLoadListener2() {

                @Override
                public void onLoaded(String s2, final byte[] imageBytes,
                        final File imageFile) {
                    // Loader callbacks post their image update to the view's message queue instead
                    // of touching the view directly.
                    post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            getImageView(AdIconLayout.this).setImageData(imageBytes, imageFile);
                        }
                    });
                }

                @Override
                public void onFailed(final VivoAdError vivoAdError) {
                    post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            // On a failed load the icon falls back to a bundled bitmap from
                            // BitmapLoader, so the tile is not left blank.
                            getImageView(AdIconLayout.this).setImageBitmap(BitmapLoader.loadBitmap(getContext(),
                                    XorStringDecoder.decode(new byte[]{}, 113)));
                        }
                    });
                }
            });
        }
        // The name and button text are set right away, before any asynchronous icon load finishes.
        titleText.setText(s);
        actionButton.setText(s1);
    }
}
