/*
 * Shows a native ad as a positioned popup card inside a FrameLayout, built from one of seven
 * inflated layouts chosen by the ad item's layout type. initView inflates the layout, fills title,
 * description, button and app-info rows from the NativeAdData, and hides the close button; bindAd
 * later reveals it, either at once or after a delay. isReady runs before display: it reads numeric
 * size, margin and position values from the AdItem and sets this view's layout params, adding a
 * global-layout listener that re-centres the popup when no fixed size is configured. Media arrives
 * through setBitmap or addChildView, which both put a background and mask behind the content and
 * add branding to the bottom row. The copied bitmap held in the bitmap field is released in
 * onShow.
 */
package ads.download.banner;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import ad.view.base.BaseAdView;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import app.ads.model.AdClickType;
import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.ads.parse.WeightedAdParser;
import app.image.loader.ImageLoader;
import app.config.loader.IntPair;
import app.config.loader.LogUtils;
import ui.toast.DensityUtil2;
import sdk.ads.support.common.device.DeviceInfo;
import app.lifecycle.bridge.SdkManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.mediaview.MediaContainer;
import com.sf.app.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class NativePopupAdView extends BaseAdView {
    public TextView permissionView;

    public TextView companyView;
    public TextView versionView;
    public TextView appNameView;
    public TextView introduceView;

    public TextView privacyView;


    public TextView actionButton;
    public TextView descView;
    public TextView titleView;


    public MediaContainer containerView;
    public ImageView closeView;
    public ImageView iconView;

    public LinearLayout bottomLayout;
    public ViewGroup rootView;
    /**
     * Screen size in pixels from the display metrics read in initView; isReady uses these fields,
     * not its own same-named locals, when clamping the popup.
     */
    public int screenHeight;
    public int screenWidth;
    public int topMargin;
    public int leftMargin;
    /**
     * Popup size and margins set in isReady, changed per layout type, and then logged to the ad
     * item; the margins finally applied to the layout come from separate values.
     */
    public int popupWidth;
    public int popupHeight;
    /**
     * Set only by initLayoutRes, which must run before inflation; orientation holds the raw layout
     * type 0 to 6, not a screen orientation.
     */
    public int layoutRes;
    public int orientation;
    /**
     * RGB_565 copy made in setBitmap or set by the image-load callback; onShow recycles it and
     * clears the field.
     */
    public Bitmap bitmap;


    public NativePopupAdView(@NonNull Context context, @NonNull NativeAdData adParam) {
        super(context, adParam);
    }

    @Override
    public void onShow() {
        // The ad item's id is appended to the log message so each show can be traced.
        LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 159), StringDecryptor.decrypt2(new byte[]{}, 229) + adItem.getItemId());
        super.onShow();
        // The recycled check and the reset to null make a second onShow, for example from the
        // close button, a no-op for the bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void bindAd(AdHost adHost, String sceneId) {
        super.bindAd(adHost, sceneId);
        // A positive interval is treated as a delay in milliseconds before the close button
        // appears; zero or negative shows it at once.
        int refreshInterval = getRefreshInterval(adItem);
        if (refreshInterval > 0) {
            // A no-argument Handler binds to the calling thread's Looper, so bindAd must run on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Goes through the static accessor because the anonymous Runnable reads the
                    // field only when it fires; initView must already have set closeView.
                    getCloseView(NativePopupAdView.this).setVisibility(View.VISIBLE);
                }
            }, refreshInterval);
        } else {
            // initView left the close button INVISIBLE; this is the only path that reveals it
            // without a delay.
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAdId() {
        // Returns a fixed decoded identifier, independent of the ad data passed to the
        // constructor.
        return StringDecryptor.decrypt2(new byte[]{}, 9);
    }

    @Override
    public void initView() {
        // Must come first because the inflate call below reads layoutRes; a layoutRes of 0 would
        // make inflation fail.
        initLayoutRes();
        WindowManager windowManager2 = (WindowManager) getContext().getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 2));
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        windowManager2.getDefaultDisplay().getMetrics(displayMetrics2);
        screenWidth = displayMetrics2.widthPixels;
        screenHeight = displayMetrics2.heightPixels;
        // Inflated without a parent, so the root's own layout params are ignored and the
        // FrameLayout params added at the end of this method apply instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // Not every layout has every view, so later code null-checks titleView, descView, iconView
        // and actionButton; closeView and containerView are used without checks and must exist in
        // all seven layouts.
        closeView = rootView.findViewById(R.id.close_view);
        containerView = rootView.findViewById(R.id.lzv);
        descView = rootView.findViewById(R.id.g1f);
        actionButton = rootView.findViewById(R.id.xwm);
        iconView = rootView.findViewById(R.id.ol2);
        titleView = rootView.findViewById(R.id.title_text);
        bottomLayout = rootView.findViewById(R.id.iez);
        final View chooseView = rootView.findViewById(R.id.jqa);
        // Runs after inflation because it looks up the app-info views inside rootView.
        bindAdInfo();
        // The view-holder builder is stored in adapter so later steps of this method can register
        // the title, description and button ids as each view is filled.
        NativeViewHolder.Builder viewHolderBuilder2 = new NativeViewHolder.Builder(rootView);
        viewHolderBuilder2.setTitleId2(R.id.lzv);
        viewHolderBuilder2.setIconId(R.id.iez);
        adapter = viewHolderBuilder2;
        if (iconView != null) {
            viewHolderBuilder2.setAdChoicesId(iconView.getId());
        }
        containerView.setScaleMode(1);
        // Both views are put into childViews; the action button joins them further down when it
        // exists.
        childViews.add(chooseView);
        childViews.add(containerView);
        if (iconView != null && !TextUtils.isEmpty(adParam.getIconUrl())) {
            // The icon loads asynchronously; the callback stores the bitmap as cachedBitmap and
            // then shows that cached bitmap in iconView.
            loadImage(adParam.getIconUrl(), new ImageLoader.Listener() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // A null ad item is taken to mean the view is no longer usable, so the
                    // callback only logs and leaves the views alone.
                    if (getPopupHelper(NativePopupAdView.this) == null) {
                        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 195), XorStringDecoder.decodeXor(new byte[]{}, 91));
                        return;
                    }
                    setIconBitmap(NativePopupAdView.this, bitmap);
                    getIconView(NativePopupAdView.this).setImageBitmap(getStaticBitmap(NativePopupAdView.this));
                }

                // A failed icon load is ignored and the icon view keeps whatever the layout gave
                // it.
                @Override
                public void onError(String url, String errorMsg) {
                }
            });
        }
        String title;
        if (!TextUtils.isEmpty(adParam.getTitle())) {
            title = adParam.getTitle();
        } else {
            // An empty title falls back to a fixed decoded string; the button text below does the
            // same, while an empty description stays empty.
            title = StringDecryptor.decrypt2(new byte[]{}, 188);
        }
        String desc;
        if (!TextUtils.isEmpty(adParam.getDesc())) {
            desc = adParam.getDesc();
        } else {
            desc = "";
        }
        String buttonText;
        if (!TextUtils.isEmpty(adParam.getButtonText())) {
            buttonText = adParam.getButtonText();
        } else {
            buttonText = StringDecryptor.decrypt2(new byte[]{}, 6);
        }
        if (titleView != null) {
            titleView.setText(title);
            adapter.setMediaId(titleView.getId());
        }
        // The title is never empty at this point because of the fallback above, so the description
        // row is always shown: with an empty description it repeats the title.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
                adapter.setDescId(descView.getId());
            }
        }
        if (actionButton != null) {
            // The action button is added to childViews only when the layout has one.
            childViews.add(actionButton);
            actionButton.setText(buttonText);
            adapter.setTitleId(R.id.xwm);
        }
        // Hidden until bindAd decides when to show it; INVISIBLE rather than GONE keeps its space
        // in the layout so nothing shifts when it appears.
        closeView.setVisibility(View.INVISIBLE);
        bindClickListeners();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER;
        // The inflated root fills this view; isReady later sizes this view itself.
        addView(rootView, layoutParams2);
    }

    /**
     * An empty click listener makes the whole popup clickable, so taps on blank areas are consumed
     * here and do not reach views underneath.
     */
    public final void bindClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing calls onShow, which runs the base-class show logic and then releases the
                // copied bitmap.
                onShow();
            }
        });
        if (actionButton != null) {
            // The download binding is skipped when the layout has no action button.
            bindDownloadButton(actionButton);
        }
    }

    public final void initLayoutRes() {
        // Types 0 to 6 each pick one layout and store the same number in orientation; any other
        // value falls back to type 0, so orientation is always 0 to 6 afterwards.
        int type = adItem.getLayoutType();
        switch (type) {
            case 0:
                orientation = 0;
                layoutRes = R.layout.ul0;
                return;
            case 1:
                orientation = 1;
                layoutRes = R.layout.y5l;
                return;
            case 2:
                orientation = 2;
                layoutRes = R.layout.v3o;
                return;
            case 3:
                orientation = 3;
                layoutRes = R.layout.exh;
                return;
            case 4:
                orientation = 4;
                layoutRes = R.layout.jz;
                return;
            case 5:
                orientation = 5;
                layoutRes = R.layout.l2a;
                return;
            case 6:
                orientation = 6;
                layoutRes = R.layout.luq;
                return;
            default:
                orientation = 0;
                layoutRes = R.layout.ul0;
                return;
        }
    }

    /**
     * Puts a full-size background image and a FIT_XY mask drawable into the media container; the
     * real content must be added after this so that it draws on top.
     */
    public final void setupBackground(final MediaContainer mediaContainer, Bitmap imageBitmap) {
        // With a bitmap in hand the background is built at once, centre-cropped to fill the
        // container.
        if (imageBitmap != null) {
            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();
            ImageView transView2 = createImageView(getContext(), imageBitmap);
            transView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(transView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView2 = new ImageView(getContext());
            maskView2.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView2.setImageResource(R.drawable.vm1);
            mediaContainer.addView(maskView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap the image views are added first and filled when the URL finishes
            // loading; if there is no URL a plain colour is used instead.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView transView = createImageView(getContext(), null);
                FrameLayout.LayoutParams transLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                transLayoutParams.gravity = Gravity.CENTER;
                mediaContainer.addView(transView, transLayoutParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.vm1);
                mediaContainer.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // A null ad item makes the callback return without touching the views.
                        if (getTrackHelper(NativePopupAdView.this) == null) {
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 217), XorStringDecoder.decodeXor(new byte[]{}, 144));
                            return;
                        }
                        // A successful callback can still deliver no bitmap, and that case gets
                        // the same fallback colour treatment as an error.
                        if (bitmap == null) {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 54), StringDecryptor.decrypt2(new byte[]{}, 159));
                            mediaContainer.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 137)));
                            return;
                        }
                        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 58), XorStringDecoder.decodeXor(new byte[]{}, 151));
                        // The loaded bitmap is stored in the bitmap field, so onShow later
                        // recycles it along with any copy made by setBitmap.
                        NativePopupAdView.setBitmap(NativePopupAdView.this, bitmap);
                        transView.setImageBitmap(getImageBitmap(NativePopupAdView.this));
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        // As in onLoaded, a null ad item stops the callback before it changes the
                        // container.
                        if (getAppHelper(NativePopupAdView.this) == null) {
                            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 84), StringDecryptor.decrypt2(new byte[]{}, 255));
                            return;
                        }
                        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 194), XorStringDecoder.decodeXor(new byte[]{}, 110) + errorMsg);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 29)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 83)));
            }
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 103));
    }

    /**
     * Used when the media comes as a ready view, such as video, instead of a bitmap.
     */
    @Override
    public void addChildView(@NonNull View view) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        // The background goes in first so the child added on the next line draws above it; it uses
        // the ad's big bitmap, or the image URL path when that bitmap is null.
        setupBackground(containerView, adParam.getBigBitmap());
        // WRAP_CONTENT height with CENTER gravity centres the child vertically over the full-size
        // background.
        containerView.addView(view, mediaParams);
        addAdBranding(bottomLayout);
    }

    /**
     * 绑定广告信息
     */
    public final void bindAdInfo() {
        // The Throwable catch covers layouts that lack the app-info views; a lookup that returns
        // null fails here and is only logged, and the rest of initView still runs.
        try {
            String adName = adParam.getAdName();
            // The app-info row is shown only when the ad has an app name; with no name it stays as
            // the layout defines it.
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout layout = rootView.findViewById(R.id.ldx);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                versionView = rootView.findViewById(R.id.ad_app_version);
                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);

                layout.setVisibility(View.VISIBLE);

                String adCompany = adParam.getAdCompany();
                String adVersion = adParam.getAdVersion();
                appNameView.setText(adName);
                companyView.setText(adCompany);
                versionView.setText(adVersion);

                LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 146), XorStringDecoder.decodeXor(new byte[]{}, 186) + adName + XorStringDecoder.decodeXor(new byte[]{}, 88) + adCompany + XorStringDecoder.decodeXor(new byte[]{}, 87) + adVersion);

                // The three link labels use fixed decoded text; each click is passed on to the ad
                // data with its own target kind.
                privacyView.setText(StringDecryptor.decrypt2(new byte[]{}, 29));
                privacyView.setOnClickListener(view -> {
                    onPrivacyClick(view);
                });
                permissionView.setText(StringDecryptor.decrypt2(new byte[]{}, 120));
                permissionView.setOnClickListener(view -> {
                    onPermissionClick(view);
                });

                introduceView.setText(XorStringDecoder.decodeXor(new byte[]{}, 157));
                introduceView.setOnClickListener(view -> {
                    onIntroduceClick(view);
                });
            } else {
                LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 73), XorStringDecoder.decodeXor(new byte[]{}, 31));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 20), StringDecryptor.decrypt2(new byte[]{}, 220) + e);
        }
    }

    /**
     * 隐私
     */
    private void onPrivacyClick(View view) {
        // Passes the privacy target kind and the tapped view to the ad data, which handles the
        // click.
        adParam.onViewClick(AdClickType.Target.Kind.PRIVACY, view);
    }

    /**
     * 权限
     */
    private void onPermissionClick(View view) {
        // Same as onPrivacyClick, but with the permission target kind.
        adParam.onViewClick(AdClickType.Target.Kind.PERMISSION, view);
    }

    /**
     * 介绍
     */
    private void onIntroduceClick(View view) {
        // Same as onPrivacyClick, but with the introduction target kind.
        adParam.onViewClick(AdClickType.Target.Kind.INTRODUCE, view);
    }

    /**
     * Sets the popup's size and position from ad-item values and returns true; any exception,
     * including an unparsable or missing number, reports an error on the ad item and returns
     * false.
     */
    @Override
    public boolean isReady() {
        try {
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 208), StringDecryptor.decrypt2(new byte[]{}, 30) + adItem.getItemId());
            Context context = AdManager2.getInstance5().getApplication();
            // These locals hide the screenWidth and screenHeight fields; the clamping below uses
            // this.screenWidth and this.screenHeight from initView, while the fallback size and
            // the position listener use these.
            IntPair screenSize = DeviceUtil.getScreenSize(context);
            int screenWidth = screenSize.getFirst();
            int screenHeight = screenSize.getSecond();
            int areaCode = Integer.parseInt(adItem.getItemValue(StringDecryptor.decrypt2(new byte[]{}, 2)));
            int adRange = Integer.parseInt(adItem.getItemValue(XorStringDecoder.decodeXor(new byte[]{}, 190)));
            // True only when at least one of the two configured values is zero and the device
            // check on the top context passes; it chooses whether the fallback square uses the
            // screen width or the screen height.
            boolean isAvailable = (areaCode == 0 || adRange == 0)
                    && DeviceInfo.isAvailable(SdkManager.getInstance().getTopContext());
            String scale = adItem.getItemValue(XorStringDecoder.decodeXor(new byte[]{}, 37));
            // The weighted parser picks an (x, y) pair in percent of the screen; -1 in a
            // coordinate means no value was given for it.
            Pair<Integer, Integer> xy = WeightedAdParser.pickWeightedPair(scale);
            final int positionX = xy.first.intValue();
            final int positionY = xy.second.intValue();
            // One percent of the screen in pixels; on a 1080 x 2340 screen that is 10.8 px across
            // and 23.4 px down.
            final float unitWidth = screenWidth / 100.0f;
            final float unitHeight = screenHeight / 100.0f;
            int marginLeft = Integer.parseInt(adItem.getItemValue(XorStringDecoder.decodeXor(new byte[]{}, 124)));
            int marginTop = Integer.parseInt(adItem.getItemValue(StringDecryptor.decrypt2(new byte[]{}, 59)));
            popupWidth = Integer.parseInt(adItem.getItemValue(StringDecryptor.decrypt2(new byte[]{}, 93)));
            leftMargin = Integer.parseInt(adItem.getItemValue(XorStringDecoder.decodeXor(new byte[]{}, 90)));
            topMargin = Integer.parseInt(adItem.getItemValue(XorStringDecoder.decodeXor(new byte[]{}, 29)));
            // Keeps the popup inside the screen vertically: popupWidth 800, topMargin 1500 and
            // screen height 2000 give 2300 > 2000, so popupWidth becomes 500 and leftMargin (1080
            // - 500) / 2 = 290, centring it horizontally.
            if (popupWidth + topMargin > this.screenHeight) {
                popupWidth = this.screenHeight - topMargin;
                leftMargin = (this.screenWidth - popupWidth) / 2;
            } else if (topMargin > this.screenHeight) {
                // This branch reports an error, sets closed to false and gives up on showing.
                adItem.reportError(XorStringDecoder.decodeXor(new byte[]{}, 241), StringDecryptor.decrypt2(new byte[]{}, 208), "", "");
                closed = false;
                return false;
            }
            // The popup starts square; layout types 1 and 3 change the height below.
            popupHeight = popupWidth;
            FrameLayout.LayoutParams layoutParams2;
            // A configured width of 0 means no fixed size, so a square of screen width or height
            // is used and the real position is worked out from the measured size after layout.
            if (popupWidth == 0 || popupHeight == 0) {
                if (isAvailable) {
                    layoutParams2 = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                } else {
                    layoutParams2 = new FrameLayout.LayoutParams(screenHeight, screenHeight);
                }
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Offsets and the last measured size live in the listener, so they persist
                    // between layout passes.
                    public int topOffset;
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    // 根据实际尺寸重新设置坐标
                    public int leftOffset;

                    @Override
                    public void onGlobalLayout() {
                        // Only a change in measured size triggers repositioning; without this
                        // check, the setLayoutParams call at the end would start another layout
                        // pass that calls this again without end.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        int y1 = positionY;
                        int finalX2 = positionX;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 41), StringDecryptor.decrypt2(new byte[]{}, 67) + getSdkHelper(NativePopupAdView.this).getPositionName() + this);
                        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 109), XorStringDecoder.decodeXor(new byte[]{}, 50) + screenWidth);
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 103), StringDecryptor.decrypt2(new byte[]{}, 86) + screenHeight);
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 143), XorStringDecoder.decodeXor(new byte[]{}, 51) + finalX2);
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 62), XorStringDecoder.decodeXor(new byte[]{}, 38) + y1);
                        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 41), XorStringDecoder.decodeXor(new byte[]{}, 249) + lastWidth);
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 125), StringDecryptor.decrypt2(new byte[]{}, 232) + lastHeight);
                        // With both coordinates absent, the ad item's position name picks a preset
                        // spot. For the first name in portrait on a 1080 x 2340 screen, the centre
                        // lands at 20 percent down and 50 percent across: top = 468 - h / 2, left
                        // = 540 - w / 2. In landscape the two percentages swap.
                        if (y1 == -1 && finalX2 == -1) {
                            if (StringDecryptor.decrypt2(new byte[]{}, 92).equals(getConfigHelper(NativePopupAdView.this).getPositionName())) {
                                int screenX = 20;
                                int screenY = 50;
                                if (screenHeight <= screenWidth) {
                                    // 横屏
                                    screenX = 50;
                                    screenY = 20;
                                }
                                topOffset = (int) (screenX * unitHeight) - lastHeight / 2;
                                leftOffset = (int) (screenY * unitWidth) - lastWidth / 2;
                            } else if (XorStringDecoder.decodeXor(new byte[]{}, 154).equals(getDisplayHelper(NativePopupAdView.this).getPositionName())) {
                                int screenX2 = 80;
                                int screenY2 = 50;
                                if (screenHeight > screenWidth) {
                                    // 竖屏
                                    screenX2 = 50;
                                    screenY2 = 80;
                                }
                                topOffset = (int) (screenY2 * unitHeight) - lastHeight / 2;
                                leftOffset = (int) (screenX2 * unitWidth) - lastWidth / 2;
                            }
                        } else {
                            // A missing coordinate defaults to 50. y counts up from the bottom
                            // edge, so y = 30 on a 2340 px screen gives a centre at 70 percent
                            // down: top = 1638 - h / 2.
                            int x = finalX2 == -1 ? 50 : finalX2;
                            int y = y1 == -1 ? 50 : y1;
                            topOffset = (int) ((100 - y) * unitHeight) - lastHeight / 2;
                            leftOffset = (int) (x * unitWidth) - lastWidth / 2;
                        }
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        // Margins are set only when this view sits in a FrameLayout, but
                        // setLayoutParams is still called so a new layout is requested.
                        if (lp instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lp;
                            layoutParams.topMargin = topOffset;
                            layoutParams.leftMargin = leftOffset;
                        }
                        setLayoutParams(lp);
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(listener);
            } else {
                // A configured width gives a fixed square of that size and no listener is added.
                layoutParams2 = new FrameLayout.LayoutParams(popupWidth, popupHeight);
            }

            layoutParams2.topMargin = topMargin;
            layoutParams2.leftMargin = leftMargin;
            // initLayoutRes only produces 0 to 6, so this branch handles types 0 to 3 and the else
            // branch handles types 4 to 6.
            if (orientation <= 3 || orientation >= 7) {
                // Type 1 fills the whole screen with no margins, records the screen size as the
                // popup size and forces a 16:9 media area.
                if (orientation == 1) {
                    layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams2.topMargin = 0;
                    layoutParams2.leftMargin = 0;
                    popupWidth = this.screenWidth;
                    popupHeight = this.screenHeight;
                    leftMargin = 0;
                    topMargin = 0;
                    containerView.setAspectRatio(16.0f / 9.0f);
                } else if (orientation != 2) {
                    if (orientation == 3) {
                        // Type 3 becomes a 4:3 card. At popupWidth 720 that gives height 540,
                        // title 40 px, description 33 px, and a button 360 wide and 110 * 720 /
                        // 598 = 132 tall, all with integer division.
                        layoutParams2.height = layoutParams2.width * 3 / 4;
                        popupHeight = layoutParams2.height;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupWidth * 40 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupWidth * 33 / 720);
                        }
                        if (actionButton != null) {
                            ViewGroup.LayoutParams btLayout = actionButton.getLayoutParams();
                            btLayout.width = popupWidth / 2;
                            btLayout.height = 110 * popupWidth / 598;
                            actionButton.setTextSize(DensityUtil2.dpToPx(getContext(), popupWidth * 110.0f / 598.0f) * 4 / 10);
                            actionButton.setLayoutParams(btLayout);
                        }
                        ImageView imgIcon = rootView.findViewById(R.id.zvv);
                        // The GIF border view must exist in layouts 0 and 3; a missing view here
                        // ends in the catch below and the method returns false.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imgIcon);
                    } else {
                        if (titleView != null) {
                            // Type 0 keeps the square height and uses a smaller title: 30 px at a
                            // 720 px width, with the icon 18 * 720 * 3 / 720 = 54 px square.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupWidth * 30 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams icon = iconView.getLayoutParams();
                            icon.height = icon.width = (18 * popupWidth * 3) / 720;
                            iconView.setLayoutParams(icon);
                        }
                        if (actionButton != null) {
                            ViewGroup.LayoutParams btLayout = actionButton.getLayoutParams();
                            btLayout.width = popupWidth / 2;
                            btLayout.height = 110 * popupWidth / 598;
                            actionButton.setTextSize(DensityUtil2.dpToPx(getContext(), popupWidth * 110.0f / 598.0f) * 4 / 10);
                            actionButton.setLayoutParams(btLayout);
                        }
                        ImageView imgIcon2 = rootView.findViewById(R.id.zvv);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imgIcon2);
                    }
                }
            } else {
                // Types 4 to 6 use actionButton and descView without null checks, so their layouts
                // must contain both; otherwise the exception is caught and the method returns
                // false.
                ViewGroup.LayoutParams btLayout2 = actionButton.getLayoutParams();
                int fontWidth = btLayout2.width;
                int fontHeight = btLayout2.height;
                int i = orientation;
                if (i != 4) {
                    if (i == 5) {
                        // Type 5 keeps the button's layout width and limits its height to a sixth
                        // of the popup height.
                        fontHeight = popupHeight / 6;
                    } else if (i == 6) {
                        try {
                            // Type 6 expects a RelativeLayout parent for the media container; a
                            // different parent only logs the cast failure and the sizing
                            // continues.
                            RelativeLayout.LayoutParams liveLayout = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                            liveLayout.topMargin = popupHeight / 20;
                            containerView.setLayoutParams(liveLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Types 4 and 6 use a button 3/7 of the popup width with a 4:9 height
                        // ratio: popupWidth 700 gives 300 by 133.
                        fontWidth = (popupWidth * 3) / 7;
                        fontHeight = (fontWidth * 4) / 9;
                    }
                } else {
                    fontWidth = (popupWidth * 3) / 7;
                    fontHeight = (fontWidth * 4) / 9;
                }
                // The layout's own button height is kept when it is already smaller; only taller
                // buttons are reduced.
                if (btLayout2.height > fontHeight) {
                    btLayout2.height = fontHeight;
                }
                btLayout2.width = fontWidth;
                // (height * 2) / 5 uses integer division before the dp conversion. The button text
                // is capped at 18, while the description uses the uncapped value and the title 5
                // more.
                float fw3 = DensityUtil2.dpToPx(getContext(), (btLayout2.height * 2) / 5);
                actionButton.setTextSize(fw3 > 18.0f ? 18.0f : fw3);
                actionButton.setLayoutParams(btLayout2);
                descView.setTextSize(fw3);
                TextView title = rootView.findViewById(R.id.title_text);
                if (title != null) {
                    title.setTextSize(fw3 + 5.0f);
                }
            }
            // The margins actually applied come from these two values and replace the topMargin
            // and leftMargin set above; the fields are still what gets logged below.
            layoutParams2.topMargin = marginTop;
            layoutParams2.leftMargin = marginLeft;
            setLayoutParams(layoutParams2);
            // Records the final size and field margins on the ad item for reporting.
            adItem.logItem(XorStringDecoder.decodeXor(new byte[]{}, 94), popupWidth + "");
            adItem.logItem(StringDecryptor.decrypt2(new byte[]{}, 28), popupHeight + "");
            adItem.logItem(XorStringDecoder.decodeXor(new byte[]{}, 139), leftMargin + "");
            adItem.logItem(XorStringDecoder.decodeXor(new byte[]{}, 66), topMargin + "");
            return true;
        } catch (Exception e2) {
            adItem.reportError(XorStringDecoder.decodeXor(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 230), "", "");
            LogUtils.logThrowable(XorStringDecoder.decodeXor(new byte[]{}, 142), StringDecryptor.decrypt2(new byte[]{}, 228) + adItem.getItemId() + XorStringDecoder.decodeXor(new byte[]{}, 130), e2);
            return false;
        }
    }

    /**
     * Used when the media arrives as a bitmap: the bitmap is shown centred over a background built
     * from a copy of it, and branding goes into the bottom row.
     */
    @Override
    public void setBitmap(Bitmap adBitmap) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(adBitmap);
        view.setId(R.id.u6w);
        int width = adBitmap.getWidth();
        int height = adBitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // small images keep their own size
        if (width < 150.0F || height < 150.0F) {
            params.width = width;
            params.height = height;
        }
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 137),
                StringDecryptor.decrypt2(new byte[]{}, 234) + orientation + XorStringDecoder.decodeXor(new byte[]{}, 24) + containerView.getAspectRatio());
        // The copy is stored in the bitmap field so onShow can recycle it; the caller's bitmap is
        // not recycled here. RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
        Bitmap copy = this.bitmap = adBitmap.copy(Bitmap.Config.RGB_565, true);
        // Passing a non-null bitmap takes the immediate branch of setupBackground, so no URL load
        // happens; the background is added before the image view so the image draws on top.
        setupBackground(containerView, copy);
        containerView.addView(view, params);
        addAdBranding(bottomLayout);
    }

    /**
     * 设置关联图片
     *
     * @param bitmap2 图片对象
     */
    public static Bitmap setBitmap(NativePopupAdView nativePopupAdView, Bitmap bitmap2) {
        nativePopupAdView.bitmap = bitmap2;
        return bitmap2;
    }

    public static Bitmap getImageBitmap(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.bitmap;
    }

    public static AdItem getPopupHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    /**
     * Stores the loaded icon in cachedBitmap, from which the icon callback then reads it back
     * through getStaticBitmap.
     */
    public static Bitmap setIconBitmap(NativePopupAdView nativePopupAdView, Bitmap bitmap2) {
        nativePopupAdView.cachedBitmap = bitmap2;
        return bitmap2;
    }

    public static ImageView getIconView(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.iconView;
    }

    /**
     * These helper-named accessors all return the same adItem field; the callbacks use a null
     * result to detect an unusable view.
     */
    public static AdItem getConfigHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    public static AdItem getAppHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    public static AdItem getSdkHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    public static AdItem getTrackHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    public static AdItem getDisplayHelper(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.adItem;
    }

    public static ImageView getCloseView(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.closeView;
    }

    public static Bitmap getStaticBitmap(NativePopupAdView nativePopupAdView) {
        return nativePopupAdView.cachedBitmap;
    }
}
