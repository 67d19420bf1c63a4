/*
 * Builds a download ad banner pinned to the bottom of its frame: a media area, a title, a
 * description and a wiggling action button whose text changes with download state. initView
 * inflates the layout, collects the views into a NativeViewHolder.Builder and the childViews list,
 * fills the texts from adParam with fallbacks, and registers the download listener. bindAd then
 * starts the button animation. Media content arrives through addChildView or setBitmap; both lay a
 * background into mediaView with loadBackground, put the content above it, and add branding to
 * actionLayout. backgroundBitmap is shared by the image-load callback, setBitmap and onShow, which
 * recycles it.
 */
package ads.download.banner;

import ad.manager.AdHost;
import ad.manager.AdItem;
import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import app.image.loader.ImageLoader;
import app.config.loader.LogUtils;
import ui.toast.DensityUtil2;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.MediaFrameLayout;
import com.sf.app.vivo.R;

public class DownloadBannerView extends BaseAdView {

    /**
     * Banner height in dp, used by isReady for the view height and by initView as the base for the
     * media width; being public, static and mutable, a change affects every instance created
     * afterwards.
     */
    public static int baseWidth = 100;
    public RelativeLayout bottomContainer;
    public ViewGroup contentView;
    /**
     * Created in code rather than inflated and pinned to the bottom-right of bottomContainer; both
     * media paths add branding into it.
     */
    public LinearLayout actionLayout;
    public MediaFrameLayout mediaView;
    /**
     * Holds either the RGB_565 copy made in setBitmap or the bitmap delivered by the URL load;
     * onShow recycles it and sets it to null.
     */
    public Bitmap backgroundBitmap;

    public TextView actionButton; // 下载按钮

    // Decoded once when the class is loaded
    static {
        XorStringDecoder.decodeXor(new byte[]{}, 114);
    }

    public DownloadBannerView(@NonNull Context context, NativeAdData adParam) {
        super(context, adParam);
    }

    // Static accessors used by the anonymous listeners below
    public static NativeAdData getAdInfo(DownloadBannerView view) {
        return view.adParam;
    }

    public static NativeAdData getAdInfoForDownload(DownloadBannerView view) {
        return view.adParam;
    }

    public static AdItem getBinder(DownloadBannerView view) {
        return view.adItem;
    }

    public static AdItem getBinderForCallback(DownloadBannerView view) {
        return view.adItem;
    }

    /**
     * Returns the bitmap it just stored, so a caller can assign and use it in one expression.
     */
    public static Bitmap setBackgroundBitmap(DownloadBannerView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBackgroundBitmap(DownloadBannerView view) {
        return view.backgroundBitmap;
    }

    public static NativeAdData getAdInfoForListener(DownloadBannerView view) {
        return view.adParam;
    }

    public static NativeAdData getAdInfoForFailure(DownloadBannerView view) {
        return view.adParam;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The isRecycled check keeps a bitmap that is already recycled from being recycled again;
        // nulling the field makes any later call skip the block.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void bindAd(AdHost adHost, String adId) {
        super.bindAd(adHost, adId);

        AnimatorSet animatorSet = new AnimatorSet();
        // The keyframes swing the property 0, 15, 0, -15 and back, in thirteen values; the
        // animation name comes from a decoded string.
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(actionButton,
                XorStringDecoder.decodeXor(new byte[]{}, 14),
                0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        // INFINITE repeat keeps the wiggle running until something stops the animator. It is
        // stored in the inherited animator field so code outside this method can reach it.
        buttonAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Duration set on the AnimatorSet applies to its child, so one pass through all thirteen
        // keyframes takes 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(buttonAnimator);
        this.animator = animatorSet;
        animatorSet.start();

    }

    @Override
    public String getAdId() {
        // Returns the same decoded constant for every instance; it does not depend on the adId
        // passed to bindAd.
        return XorStringDecoder.decodeXor(new byte[]{}, 85);
    }

    @Override
    public void initView() {
        // Inflated with a null parent, so the layout's root params are dropped and replaced by the
        // MATCH_PARENT by WRAP_CONTENT, bottom-gravity params below.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.download_banner, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(contentView, params);

        bottomContainer = findViewById(R.id.bottom_container);
        actionButton = findViewById(R.id.action_button);
        TextView titleTextView = findViewById(R.id.title_text);
        TextView descTextView = findViewById(R.id.desc_text);

        mediaView = findViewById(R.id.media_view);
        ImageView bannerLogo = findViewById(R.id.close_view);

        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setId(R.id.action_layout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer.addView(actionLayout, layoutParams);

        // The builder receives five view ids: action_button, media_view, action_layout, title_text
        // and desc_text. action_layout must already have its id set above, or it cannot be found
        // under contentView.
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(contentView);
        builder.setTitleId(R.id.action_button);
        builder.setTitleId2(R.id.media_view);
        builder.setIconId(R.id.action_layout);
        builder.setMediaId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        adapter = builder;

        ViewGroup.LayoutParams viewLayoutParams = mediaView.getLayoutParams();
        // Multiplication comes before the integer division, so less precision is lost. If dpToPx
        // returns 200 for 100 dp, the width is 200 * 16 / 9 = 3200 / 9 = 355 px, about 16:9
        // against the banner height set in isReady.
        viewLayoutParams.width = DensityUtil2.dpToPx(getContext(), baseWidth) * 16 / 9;
        mediaView.setLayoutParams(viewLayoutParams);

        // Four views go into childViews: the container, the media area, the button and the title.
        // The description view is left out.
        childViews.add(bottomContainer);
        childViews.add(mediaView);
        childViews.add(actionButton);
        childViews.add(titleTextView);

        // A null description becomes an empty string first, so the check that follows only has to
        // handle empty text.
        String desc = TextUtils.isEmpty(adParam.getDesc()) ? "" : adParam.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            descTextView.setText(desc);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout, so the other
            // views do not shift.
            descTextView.setVisibility(INVISIBLE);
        }
        String buttonText = adParam.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
        } else {
            // A decoded default label is used when the ad supplies no button text.
            actionButton.setText(
                XorStringDecoder.decodeXor(new byte[]{}, 235)
            );
        }
        // A decoded default title replaces a null or empty ad title.
        String title = TextUtils.isEmpty(adParam.getTitle()) ? 
            StringDecryptor.decrypt2(new byte[]{}, 93)
            :
            adParam.getTitle()
        ;

        titleTextView.setText(title);
        // Swallow clicks on the banner itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bannerLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the close_view image runs onShow, which releases backgroundBitmap.
                onShow();
            }
        });

        // Runs last, after actionButton has been looked up, so the listener closes over the real
        // button view.
        bindDownloadButton(actionButton);
    }

    @Override
    public void bindDownloadButton(final TextView button) {
        // 绑定下载按钮
        adParam.setDownloadListener(new AdClickType.DownloadListener() {
            @Override
            public void downloadActive(int progress) {
            }
            @Override
            public void appInstalled() {

                // The button text changes only when the ad supplied its own button text; with the
                // decoded default label, the text stays as it is.
                if (!TextUtils.isEmpty(getAdInfoForListener(DownloadBannerView.this).getButtonText())) {
                    if (button != null) {
                        button.setText(
                            StringDecryptor.decrypt2(new byte[]{}, 109)
                        );
                    }
                }
            }

            @Override
            public void downloadFailed(int errorCode, String errorMessage) {

                if (!TextUtils.isEmpty(getAdInfoForDownload(DownloadBannerView.this).getButtonText())) {
                    if (button != null) {
                        // A failed download puts the ad's original button text back, undoing any
                        // earlier state text.
                        button.setText(getAdInfoForFailure(DownloadBannerView.this).getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {

                if (!TextUtils.isEmpty(getAdInfo(DownloadBannerView.this).getButtonText())) {
                    if (button != null) {
                        button.setText(
                            StringDecryptor.decrypt2(new byte[]{}, 162)
                        );
                    }
                }
            }
        });
    }

    @Override
    public void addChildView(View view) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The background goes in first and the content view is added after it, so in the
        // FrameLayout the content draws on top of the image and its mask.
        loadBackground(mediaView, adParam.getBigBitmap());
        mediaView.addView(view, params);
        addAdBranding(actionLayout);
    }

    /**
     * A non-null bitmap is shown at once with a mask image over it. Otherwise an empty image and
     * mask are added now and filled later by an asynchronous URL load. With no URL at all, only a
     * background colour is set.
     */
    public final void loadBackground(final FrameLayout container, Bitmap smallBitmap) {
        if (smallBitmap != null) {
            ImageView adImageView = createImageView(getContext(), smallBitmap);
            container.addView(adImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView adImageMaskView = new ImageView(getContext());
            adImageMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
            adImageMaskView.setImageResource(R.drawable.image_mask);
            container.addView(adImageMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Reached only when no bitmap is passed, as happens when adParam.getBigBitmap()
            // returns null in addChildView.
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view and mask are added before loading starts, so the layers are
                // stacked in order even if the load completes later.
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView adImageMaskView = new ImageView(getContext());
                adImageMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
                adImageMaskView.setImageResource(R.drawable.image_mask);
                container.addView(adImageMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onError(String imageUrl, String error) {
                        // When adItem is null at callback time, the error is only logged, and the
                        // container colour is left unchanged.
                        if (getBinderForCallback(DownloadBannerView.this) == null) {
                            LogUtils.logInfo(
                                XorStringDecoder.decodeXor(new byte[]{}, 144), 
                                StringDecryptor.decrypt2(new byte[]{}, 159)
                            );
                        } else {
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 54), StringDecryptor.decrypt2(new byte[]{}, 0) + error);
                            container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 135)));
                        }
                    }

                    @Override
                    public void onLoaded(String imageUrl, Bitmap bitmap) {
                        // The same adItem check as in onError runs before the result is used. Only
                        // a non-null bitmap is stored in backgroundBitmap and shown in the image
                        // view added earlier.
                        if (getBinder(DownloadBannerView.this) == null) {
                            LogUtils.logInfo(
                                StringDecryptor.decrypt2(new byte[]{}, 147), 
                                StringDecryptor.decrypt2(new byte[]{}, 255)
                            );
                        } else if (bitmap == null) {
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 130));
                            container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 167)));
                        } else {
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 61), StringDecryptor.decrypt2(new byte[]{}, 168));
                            setBackgroundBitmap(DownloadBannerView.this, bitmap);
                            imageView.setImageBitmap(getBackgroundBitmap(DownloadBannerView.this));
                        }
                    } 
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 238)));
            }
        }
        // Runs on every path, right after the load is started, so on the URL path it logs before
        // either callback fires.
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 45));
    }

    @Override
    public boolean isReady() {
        // Sets the view height to baseWidth dp on each call, as a side effect of the readiness
        // check, and always reports ready.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(getContext(), baseWidth)));
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(R.id.ad_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Since both sides are equal here, this keeps native size only for square bitmaps under
        // 150 px. For example, 100x100 is shown centred at 100x100 px, while 100x200 or 200x200
        // fill the frame.
        if (width == height && (width < 150 || height < 150)) {
            params.width = width;
            params.height = height;
        }
        // A mutable RGB_565 copy serves as the background, separate from the bitmap shown in
        // adImageView. The copy is the one onShow later recycles.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadBackground(mediaView, backgroundBitmap);
        // Added after loadBackground has placed its image and mask, so the picture at its own
        // scale sits above the background layers.
        mediaView.addView(adImageView, params);
        addAdBranding(actionLayout);
    }
}
