/*
 * Builds and runs a native ad card on top of BaseAdView: initView inflates one of two layouts,
 * fills title, description and button text, and wires listeners, while bindAd later reveals the
 * close view and starts a pulsing animation on the button area. Media is added through
 * addChildView or setBitmap, and both route through setupBackground to draw a background image
 * under a mask drawable. The background bitmap is held in backgroundBitmap so onShow can recycle
 * it. chooseLayout must run before anything that uses rootView, which initView ensures by calling
 * it first.
 */
package ads.download.banner;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import ad.manager.AdHost;
import ad.manager.AdItem;
import app.image.loader.ImageLoader;
import app.config.loader.LogUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.RatioFrameLayout;
import com.sf.app.vivo.R;

/**
 * Ad view whose setup depends on the inherited adParam and adItem being set by the BaseAdView
 * constructor before initView runs.
 */
public class NativeAdView extends BaseAdView {
    public TextView descriptionText;
    public TextView actionButton;
    public TextView titleText;
    public ImageView closeView;
    /**
     * Holds 16 or 17 after chooseLayout; any other value from adItem is replaced by 16.
     */
    public int adStyle;
    public RatioFrameLayout mediaContainer;
    public int layoutId;
    /**
     * The bitmap this view recycles in onShow; set by setBitmap, by a successful image load, or
     * through assignBackgroundBitmap.
     */
    public Bitmap backgroundBitmap;
    /**
     * Created in initView, not inflated; it receives the ad branding and is pinned to the
     * bottom-right of the media container.
     */
    public LinearLayout buttonRow;
    /**
     * The inflated layout's R.id.ad_root view, found at the end of chooseLayout; null until then.
     */
    public View rootView;

    public NativeAdView(@NonNull Context context, @NonNull NativeAdData params) {
        super(context, params);
    }

    /**
     * getAdData, getAdInfo, getAdParams and getAdData2 all return the same adParam field and are
     * used interchangeably by the inner listeners.
     */
    public static NativeAdData getAdData(NativeAdView view) {
        return view.adParam;
    }

    public static AdItem getAdManager(NativeAdView view) {
        return view.adItem;
    }

    public static ImageView getCloseView(NativeAdView view) {
        return view.closeView;
    }

    public static NativeAdData getAdInfo(NativeAdView view) {
        return view.adParam;
    }

    public static AdItem getCurrentAdManager(NativeAdView view) {
        return view.adItem;
    }

    public static View getRootView(NativeAdView view) {
        return view.rootView;
    }

    public static NativeAdData getAdParams(NativeAdView view) {
        return view.adParam;
    }

    /**
     * Applies insertMiddle, so download-state labels get the same four-character split as the
     * initial button text.
     */
    public static String formatButtonText(NativeAdView view, String text) {
        return view.insertMiddle(text);
    }

    public static NativeAdData getAdData2(NativeAdView view) {
        return view.adParam;
    }

    /**
     * Returns the bitmap it stores so a caller can assign and use it in one expression.
     */
    public static Bitmap assignBackgroundBitmap(NativeAdView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * Installs four listeners: an empty click handler on the whole view, download-state handlers
     * that rewrite actionText, a layout listener that resizes the content, and the close-view
     * click.
     */
    public final void bindListeners(final TextView actionText) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adParam.setDownloadListener(new AdClickType.DownloadListener() {
            @Override
            public void downloadFailed(int progress, String msg) {
                // On failure the original button text is restored, but only when adParam has
                // non-empty button text and a target view was passed.
                if (!TextUtils.isEmpty(getAdData2(NativeAdView.this).getButtonText())) {
                    if (actionText != null) {
                        actionText.setText(formatButtonText(NativeAdView.this, getAdData(NativeAdView.this).getButtonText()));
                    }
                }
            }

            // Progress updates are ignored, so the label stays unchanged while a download runs.
            @Override
            public void downloadActive(int arg0) {
            }

            @Override
            public void downloadFinished() {
                // The check reads adParam's button text while the text shown is a fixed decoded
                // string; an ad with no button text keeps its label through every download state.
                if (!TextUtils.isEmpty(getAdInfo(NativeAdView.this).getButtonText())) {
                    if (actionText != null) {
                        actionText.setText(formatButtonText(NativeAdView.this, XorStringDecoder.decodeXor(new byte[]{}, 209)));
                    }
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(getAdParams(NativeAdView.this).getButtonText())) {
                    if (actionText != null) {
                        actionText.setText(formatButtonText(NativeAdView.this, XorStringDecoder.decodeXor(new byte[]{}, 64)));
                    }
                }
            }
        });
        // Runs on every layout pass until the content view covers the root. Example: root 1080x600
        // with content 1080x400 fails the height test, so the size is applied; on a later pass
        // 1080x600 meets both tests and the listener removes itself.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Stretch the inner content until it covers the root view
                FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) getRootView(NativeAdView.this).getLayoutParams();
                int adWidth = getRootView(NativeAdView.this).getWidth();
                int adHeight = getRootView(NativeAdView.this).getHeight();

                View ad = getRootView(NativeAdView.this).findViewById(R.id.ad_content);
                int originalAdWidth = ad.getWidth();
                int originalAdHeight = ad.getHeight();
                // Both dimensions must reach the root's size; if either is smaller the listener
                // stays registered and writes the size again.
                if (originalAdWidth >= adWidth && originalAdHeight >= adHeight) {
                    getRootView(NativeAdView.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // These assignments change the root's own FrameLayout params object, which is
                    // then set on the content view too, so both views share one params instance.
                    adLayoutParams.width = adWidth;
                    adLayoutParams.height = adHeight;
                    ad.setLayoutParams(adLayoutParams);
                }
            }
        });
        // Tapping close calls onShow, which runs the base behaviour and then recycles the
        // background bitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShow();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // The null and isRecycled checks mean a second call leaves the bitmap alone, and clearing
        // the field drops this view's reference.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void bindAd(AdHost host, String pos) {
        super.bindAd(host, pos);
        // A positive interval delays showing the close view by that many milliseconds; zero or
        // negative shows it at once. initView hides it first, so it stays invisible until this
        // point.
        int delay = getRefreshInterval(adItem);
        if (delay > 0) {
            // new Handler() binds to the calling thread's Looper, so bindAd must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseView(NativeAdView.this).setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }

        // 动画效果
        View targetView = rootView.findViewById(R.id.btn_layout);
        AnimatorSet set = new AnimatorSet();
        // Each animator drives the property named by its decoded string through 1, 0.8 and back to
        // 1 on the button layout view.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, StringDecryptor.decrypt2(new byte[]{}, 113), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, StringDecryptor.decrypt2(new byte[]{}, 215), 1f, 0.8f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse never ends unless the set
        // is cancelled, which is why it is kept in the inherited animator field.
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        // The set duration applies to both child animators, making each 1 to 0.8 to 1 cycle last
        // 1000 ms.
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        animator = set;
        set.start();
    }

    @Override
    public String getAdId() {
        return XorStringDecoder.decodeXor(new byte[]{}, 235);
    }

    /**
     * Only exactly four characters with adStyle 16 are changed. Example: "ABCD" becomes "AB" plus
     * the decoded separator plus "CD"; three or five characters, or style 17, come back unchanged.
     */
    public final String insertMiddle(String source) {
        // Only the default style splits four-character labels in two
        if (!TextUtils.isEmpty(source) && source.length() == 4) {
            if (adStyle == 16) {
                return source.substring(0, 2) + StringDecryptor.decrypt2(new byte[]{}, 142) + source.substring(2);
            }
        }
        return source;
    }

    @Override
    public void initView() {
        // Must come first because it inflates the layout and sets rootView, which the builder and
        // every findViewById below depend on.
        chooseLayout();
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootView);
        builder.setTitleId(R.id.action_text);
        builder.setTitleId2(R.id.media_container);
        builder.setIconId(R.id.branding_row);
        builder.setMediaId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        adapter = builder;
        closeView = findViewById(R.id.close_view);
        buttonRow = new LinearLayout(getContext());
        titleText = findViewById(R.id.title_text);
        mediaContainer = findViewById(R.id.media_container);
        descriptionText = findViewById(R.id.desc_text);
        actionButton = findViewById(R.id.action_text);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.branding_row);
        // childViews collects the views handed to the base class; the title is added only when the
        // layout has a title view.
        childViews.add(rootView);
        childViews.add(mediaContainer);
        childViews.add(actionButton);

        String description = !TextUtils.isEmpty(adParam.getDesc()) ? adParam.getDesc() : "";
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so the layout does not
            // shift when an ad has no description.
            descriptionText.setVisibility(INVISIBLE);
        }

        String text = adParam.getButtonText();
        if (!TextUtils.isEmpty(text)) {
            text = insertMiddle(text);
        } else {
            // With no button text, a decoded default label goes through the same four-character
            // split.
            text = insertMiddle(XorStringDecoder.decodeXor(new byte[]{}, 241));
        }

        actionButton.setText(text);
        if (titleText != null) {
            String title = "";
            if (!TextUtils.isEmpty(adParam.getTitle())) {
                title = adParam.getTitle();
            } else {
                title = StringDecryptor.decrypt2(new byte[]{}, 160);
            }
            titleText.setText(title);
            childViews.add(titleText);
        }
        bindListeners(actionButton);
        // Hidden until bindAd makes it visible, either at once or after the interval.
        closeView.setVisibility(INVISIBLE);
    }

    /**
     * Chooses among three cases: a given bitmap is drawn at once with a mask on top; otherwise an
     * image URL gets an empty image view and mask, filled when loading finishes; with neither, the
     * container only gets a solid colour.
     */
    public final void setupBackground(final RatioFrameLayout container, Bitmap bigBitmap) {
        ImageView image = null;
        if (bigBitmap != null) {
            image = createImageView(getContext(), bigBitmap);
            // Adding the mask after the image places it above the image, since FrameLayout draws
            // later children on top.
            container.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.image_mask);
            container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                image = createImageView(getContext(), null);
                container.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.image_mask);
                container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                final ImageView finalImage = image;
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onError(String url, String reason) {
                        // When adItem is null at callback time the result is only logged and the
                        // container is left unchanged.
                        if (getAdManager(NativeAdView.this) == null) {
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 149), StringDecryptor.decrypt2(new byte[]{}, 171));
                        } else {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 102), StringDecryptor.decrypt2(new byte[]{}, 179) + reason);
                            container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 50)));
                        }
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (getCurrentAdManager(NativeAdView.this) == null) {
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 105), StringDecryptor.decrypt2(new byte[]{}, 225));
                        } else if (bitmap == null) {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 26), StringDecryptor.decrypt2(new byte[]{}, 89));
                            container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 94)));
                        } else {
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 79), XorStringDecoder.decodeXor(new byte[]{}, 60));
                            // Keeping the loaded bitmap lets onShow recycle it later.
                            backgroundBitmap = bitmap;
                            finalImage.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 19)));
            }
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 162), XorStringDecoder.decodeXor(new byte[]{}, 58));
    }

    @Override
    public void addChildView(View v) {
        FrameLayout.LayoutParams vLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vLP.gravity = Gravity.CENTER;
        // The media container gets a 1.6 aspect ratio before any children are added.
        final float ratio = 1.6f;
        mediaContainer.setAspectRatio(ratio);
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 59), XorStringDecoder.decodeXor(new byte[]{}, 247) + ratio);
        // Adding the background first puts it beneath the ad view and the branding row added after
        // it.
        setupBackground(mediaContainer, adParam.getBigBitmap());
        // A ConstraintLayout is added with its own layout params, or the container's defaults when
        // it has none; any other view is stretched to fill the container and centred.
        if (v instanceof ConstraintLayout) {
            mediaContainer.addView(v);
        } else {
            mediaContainer.addView(v, vLP);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonRow, layoutParams);
        addAdBranding(buttonRow);
    }

    public final void chooseLayout() {
        // Requires adItem to be non-null; an unknown style is logged through adItem.record and
        // mapped to the default layout so adStyle and layoutId always agree.
        adStyle = adItem.getAdStyle();
        switch (adStyle) {
            case 16:
                layoutId = R.layout.native_ad_default;
                break;
            case 17:
                layoutId = R.layout.native_ad_full;
                break;
            default:
                adStyle = 16;
                adItem.record(StringDecryptor.decrypt2(new byte[]{}, 242), XorStringDecoder.decodeXor(new byte[]{}, 42));
                layoutId = R.layout.native_ad_default;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null parent means the layout's root attributes are dropped, and the
        // view is added with full width, wrapped height and centred.
        View alertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(alertView, layoutParams);
        setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 25)));
        rootView = findViewById(R.id.ad_root);
    }

    /**
     * Always returns true; it also sets this view to fill its parent, centred, as a side effect
     * each time it is called.
     */
    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(rootLayoutParams);
        return true;
    }

    @Override
    public void setBitmap(Bitmap pic) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(pic);
        imageView.setId(R.id.ad_image);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        // The RGB_565 mutable copy, not pic, becomes backgroundBitmap, so recycling in onShow
        // affects only the copy.
        Bitmap bitmap = pic.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = bitmap;
        // The copy is drawn as the masked background, then pic is added above it scaled to fit
        // whole, and the branding row goes on top at the bottom-right.
        setupBackground(mediaContainer, bitmap);
        mediaContainer.addView(imageView, imageLayoutParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonRow, layoutParams);
        addAdBranding(buttonRow);
    }
}
