/*
 * Builds an ad card as a rounded vertical column that holds an icon, an info row (name, version,
 * size), a colored description line, an action button and a permission info view. The constructors
 * build the empty views through initViews, and setAdData later fills them from an AdInfo and loads
 * the icon asynchronously. setScene should be called before setAdData, because setAdData reads the
 * scene when it binds the button text. onInterceptTouchEvent records touch coordinates that the
 * click handlers later put into an AdConfig for the listener set by setBtnClick. A pre-draw
 * listener, added on each attach, hands the bound views to AdViewHelper once before the next
 * frame.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AdSecondaryInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.ad.view.OnAdClickListener;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.PermissionInfoView;
import com.vivo.mobilead.unified.base.view.click.ClickJumpBannerView;
import com.vivo.mobilead.unified.base.view.click.IntStyledClickView;
import com.vivo.mobilead.unified.base.view.click.TouchTrackingLinearView;
import com.vivo.mobilead.util.AdHybridHelper;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.ClickInfoUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AdCardView extends LinearLayout {

    /**
     * Stays null until setAdData runs; the click handlers and updateDescText read it.
     */
    private AdInfo adData = null;
    /**
     * The inner column of the card; every child view is added to it rather than to this layout.
     */
    private TouchTrackingLinearView contentLayout = null;
    private TextView appNameView;
    private TextView versionView;
    private TextView sizeView;
    private TextView titleView;
    private PermissionInfoView dialogView;
    /**
     * Text shown in titleView. updateDescText rebuilds it and always makes sure moreText is
     * appended.
     */
    private String descText = XorStringDecoder.decodeXor(new byte[]{}, 93);
    /**
     * Read by onLayout: 0 gives a full-width card, 1 gives a fixed 233dp card.
     */
    private int layoutOrientation = 0;
    private LinearLayout infoLayout;
    /**
     * Passed to AdHybridHelper.bindAdItemText in setAdData, so it must be set before data is
     * bound.
     */
    private int scene;
    private ClickJumpBannerView actionButton;
    /**
     * Filled by onInterceptTouchEvent on ACTION_UP and read by the area click handlers to build
     * the AdConfig for a click.
     */
    public int rawDownX, rawDownY, downX, downY;

    /**
     * Marker suffix for descText; updateDescText gives its first two characters their own color.
     */
    private String moreText = XorStringDecoder.decodeXor(new byte[]{}, 213);

    private IntStyledClickView iconView;
    /**
     * Gets area clicks with code 4 from the card body and icon, and button clicks with code 3;
     * while it is null, body and icon clicks do nothing.
     */
    private OnAdClickListener btnClickListener;

    private DialogListener permissionListener;

    /**
     * Runs once per attach, because it removes itself on its first call; onAttachedToWindow adds
     * it again after each re-attach.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            // Reads the app name text at draw time, so it sees whatever setAdData wrote before the
            // first frame.
            AdViewHelper.applyAdViews(getContext(), adData, appNameView,
                    String.valueOf(appNameView.getText()), actionButton, contentLayout);
            // Returning true lets the pending frame draw as usual.
            return true;
        }
    };

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the whole view tree exists before any setter can
     * run.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removes the listener in case the view is detached before it ever drew, so a stale
        // listener is not left on the observer.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * The order of the init calls sets the vertical order: icon, info row, title, then button.
     * dialogView is only created here; setAdData adds it below the button.
     */
    private void initViews() {
        setId(ViewUtils.generateId());

        int layoutWidth = LayoutParams.MATCH_PARENT;
        int layoutHeight = LayoutParams.WRAP_CONTENT;

        contentLayout = new TouchTrackingLinearView(getContext());
        DensityUtils.dip2px(getContext(), 199.33333F);
        LayoutParams contentParams = new LayoutParams(layoutWidth, layoutHeight);
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(BackgroundDrawables.createRoundedBackground(getContext(), 16,
                StringDecoder.decode(new byte[]{}, 225)));
        addView(contentLayout);

        initIcon();

        initInfoRow(getContext());

        initTitle();

        initActionButton();

        // If building the AdConfig throws, the blank AdConfig created first is still sent, so the
        // listener is notified even without touch data.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener == null) {
                    return;
                }

                if (ClickUtils.isClickable(adData)) {
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(rawDownX, rawDownY, downX, downY, false, AdReportListener.ClickSource.CLICK)
                                .setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setClickArea(NativeManager.getInstance().getArea(v));

                        ClickInfoUtils.fillClickStatus(v, config);
                    } catch (Exception e) {

                    }

                    // Code 4 marks a click on the card area, as opposed to 3 for the action
                    // button.
                    btnClickListener.onAreaClick(adData, config, 4);
                }
            }
        });

        dialogView = new PermissionInfoView(getContext());
    }

    /**
     * Unlike the area handlers, a button click is reported only when adData and the AdConfig
     * supplied by the button are both non-null. The button is 41.33dp tall with 10dp vertical and
     * 15dp side margins.
     */
    private void initActionButton() {
        actionButton = new ClickJumpBannerView(getContext());
        actionButton.setOnAWClickListener(new ClickCallback() {
            @Override
            public void onClick(View v, AdConfig adConfig) {
                if (btnClickListener != null && adData != null && adConfig != null)
                    btnClickListener.onButtonClick(adData, adConfig, 3);
            }
        });
        int tvHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, tvHeight);
        int topMargin = DensityUtils.dip2px(getContext(), 10);
        int horiMargin = DensityUtils.dip2px(getContext(), 15);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = horiMargin;
        layoutParams.rightMargin = horiMargin;
        layoutParams.bottomMargin = topMargin;
        contentLayout.addView(actionButton, layoutParams);
    }

    /**
     * A single bold 18dp line that is cut with an ellipsis. onLayout later switches the size to
     * 16dp for orientation 1.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);

        // titleView must exist before this call, because updateDescText writes into it. At this
        // point adData is still null, so only the marker suffix and the colors are applied.
        updateDescText();

        contentLayout.addView(titleView, layoutParams);
    }

    /**
     * A 50dp square icon that is centered 15dp below the top. Its click path mirrors the card body
     * and reports code 4.
     */
    private void initIcon() {
        iconView = new IntStyledClickView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        iconParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        // initViews creates contentLayout before calling this method, so on that path the icon is
        // always attached.
        if (contentLayout != null) {
            contentLayout.addView(iconView, iconParams);
        }
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener == null) {
                    return;
                }

                if (ClickUtils.isClickable(adData)) {
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(rawDownX, rawDownY, downX, downY, false, AdReportListener.ClickSource.CLICK)
                                .setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setClickArea(NativeManager.getInstance().getArea(v));

                        ClickInfoUtils.fillClickStatus(v, config);
                    } catch (Exception e) {

                    }

                    btnClickListener.onAreaClick(adData, config, 4);
                }
            }
        });
    }

    /**
     * Three 13dp labels in a centered horizontal row. The name is capped at 5 ems and the version
     * at 9, both on one line with an end ellipsis; the size label has no cap.
     */
    private void initInfoRow(Context context) {
        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);

        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(
                Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 114)));
        versionView.setTextColor(
                Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 159)));
        sizeView.setTextColor(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 99)));

        LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewParams.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams sizeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sizeParam.rightMargin = DensityUtils.dip2px(context, 5);
        infoLayout = new LinearLayout(context);
        infoLayout.addView(appNameView, viewParams);
        infoLayout.addView(versionView, viewParams);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);
        LayoutParams infoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayoutParams.gravity = Gravity.CENTER;
        infoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, infoLayoutParams);
        }
    }

    /**
     * Dereferences the argument at once, so a null AdInfo throws here. A reward-type secondary
     * info drops the top padding; with 15dp padding that gives 15,0,15,15 instead of 15 on all
     * sides.
     */
    public void setAdData(AdInfo adData) {
        this.adData = adData;
        int padding = DensityUtils.dip2px(getContext(), 15);
        AdSecondaryInfo augoInfo = this.adData.getSecondaryInfo();
        if (augoInfo != null && augoInfo.isRewardType()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        if (iconView != null) {
            // The loader callbacks post their work to the view's UI thread before touching
            // iconView, and a null bitmap leaves the icon unchanged.
            ImageLoader.getInstance().load(AdInfoHelper.getIconUrl(this.adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, final byte[] bytes, final File file) {
                    super.onGifLoaded(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bytes != null || file != null) {
                                // The overlay color is set before the GIF source is given.
                                iconView
                                        .setGifRoundWithOverlayColor(ColorUtils.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 8)));
                                iconView.setGifSource(bytes, file);
                            }
                        }
                    });
                }
            });
        }

        // Only download ads fill the info row; otherwise the three labels keep their empty text.
        // Any exception here leaves the labels partly filled.
        if (AdTypeChecker.isDownloadAd(this.adData)) {
            try {
                AppInfo appInfo = this.adData.getDownloadInfo();
                if (appInfo != null) {
                    appNameView.setText(appInfo.getAppName());
                    versionView.setText(XorStringDecoder.decodeXor(new byte[]{}, 124) + appInfo.getVersion());
                    // The size is shown after integer division by 1024, so 5,300,000 becomes 5175
                    // followed by the suffix.
                    sizeView.setText(appInfo.getSize() / 1024L + XorStringDecoder.decodeXor(new byte[]{}, 217));
                }
            } catch (Exception e) {
            }
        }

        // Order matters: set the base text, let bindAdItemText adjust it for the scene, then
        // refresh the button.
        actionButton.setText(this.adData);

        AdHybridHelper.bindAdItemText(getContext(), scene, this.adData, actionButton);

        actionButton.refresh();
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 245)));

        // With no version name, the background is a gradient of two fixed colors. Otherwise the
        // version name value itself is used to build the rounded background.
        if (TextUtils.isEmpty(AdInfoHelper.getVersionName(this.adData))) {
            actionButton.setBackground(BackgroundDrawables.createGradientDrawable(getContext(), 30, XorStringDecoder.decodeXor(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 152)));
        } else {
            actionButton.setBackground(BackgroundDrawables.createRoundedDrawable(getContext(), 30, AdInfoHelper.getVersionName(this.adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A non-empty name on the first item ref replaces descText. updateDescText then appends
        // the marker again and recolors the line. This check runs before updateDescText may rename
        // that item.
        if (null != adData && null != adData.getSlotInfo() && null != adData.getSlotInfo().getItemRefs()) {
            List<AdItemRef> itemRef = adData.getSlotInfo().getItemRefs();
            if (null != itemRef && itemRef.size() > 0) {
                AdItemRef item = itemRef.get(0);
                if (null != item && null != item.getName() && !item.getName().isEmpty()) {
                    descText = item.getName();
                    updateDescText();
                }
            }
        }

        // The permission view is bound with a flag for portrait orientation, then appended after
        // the action button with a 13dp bottom margin.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            dialogView.bind(this.adData, true, "");
        } else {
            dialogView.bind(this.adData, false, "");
        }
        LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.CENTER;
        descParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        contentLayout.addView(dialogView, descParams);
    }

    /**
     * When a download app is already installed, this replaces descText and also changes the shared
     * first AdItemRef in adData, giving it index 10 and a new name, which other readers of that ad
     * data will then see.
     */
    private void updateDescText() {
        if (adData != null && adData.getDownloadInfo() != null && adData.getSlotInfo() != null) {
            if (AppJumpUtils.isAppInstalled(getContext(), adData.getDownloadInfo().getPackageName())) {
                descText = XorStringDecoder.decodeXor(new byte[]{}, 45);
                List<AdItemRef> itemRef = adData.getSlotInfo().getItemRefs();
                if (null != itemRef && itemRef.size() > 0) {
                    AdItemRef item = itemRef.get(0);
                    if (null != item && null != item.getName() && !item.getName().isEmpty()) {
                        item.setIndex(10);
                        item.setName(XorStringDecoder.decodeXor(new byte[]{}, 54));
                    }
                }
            }
        }

        // The contains check keeps repeated calls from adding the marker twice.
        if (!descText.contains(moreText)) {
            descText += moreText;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(descText);
        // After the append the marker is always present, so start is never -1 here. indexOf uses
        // the first occurrence.
        int start = descText.indexOf(moreText);
        if (start != -1) {
            // Three color bands: text before the marker, the marker's first two characters, then
            // the rest. For a 6-character text and a 4-character marker, the bands are 0–6, 6–8
            // and 8–10.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 246))), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 121))), start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 247))), start + 2, descText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(sb);
        }
    }

    public void setBtnClick(OnAdClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Relayout is requested only when the value changes; onLayout applies the width and text size
     * that go with it.
     */
    public void setLayoutOrientation(int orientation) {

        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;

            // 请求重新布局
            requestLayout();
        }

    }

    /**
     * The coordinates are recorded on release, not on press, and before the children handle the
     * event. This lets a child click that fires on that same ACTION_UP report where the finger
     * lifted. Raw values are screen coordinates; the others are relative to this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }

        // Returning the superclass result leaves normal delivery to the children unchanged.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The new width is written into contentLayout's params during layout, so it shows on the next
     * measure pass. Orientation values other than 0 or 1 leave the width and text size as they
     * were.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentLayout != null && contentLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
            if (layoutOrientation == 0) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (layoutOrientation == 1) {
                layoutParams.width = DensityUtils.dip2px(getContext(), 233);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    /**
     * Must be set before setAdData, which passes it to bindAdItemText.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * The listener is kept in this view and also passed to the permission view. initViews creates
     * that view, so after construction it is always non-null.
     */
    public void setPermissionDialogListener(DialogListener listener) {
        this.permissionListener = listener;

        if (dialogView != null) {
            dialogView.setPermissionDialogListener(listener);
        }
    }
}
