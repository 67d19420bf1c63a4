/*
 * Drives the cover overlay shown around an ad's video, built from a tree of virtual views.
 * bindViewBase looks up named child views and keeps references to them. setup stores the ad and
 * the values that are later forwarded to the video controller, and may start building a blurred
 * background. bindData fills the rating, summary and icon from the ad's app info. showContent and
 * showPlaceholder switch between a static background and the playing controller. Methods that
 * touch a child view do nothing when bindViewBase did not find that view, but showContent and
 * bindData need setup to have stored an ad first.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.module.widget.RatingView;
import com.vivo.mobilead.unified.base.module.widget.VideoController;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardVideoAdView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.imageloader.core.listener.ImageLoadListener2;

public class AdCoverView {
    private Context context;

    private AdInfo adModel;

    /**
     * These four values are stored by setup and only passed on unchanged to controller.load in
     * startController.
     */
    private String sourceTag;
    private BackUrlInfo backUrlInfo;
    private int position;
    private int index;

    private ViewBase containerView;
    private ViewBase backgroundView; // 背景

    private VideoController controller; // 视频播放器
    private RatingView ratingView;
    private NativeText ratingText;
    private ViewBase infoView;
    private NativeText summaryText;
    private NativeImage iconImage;
    private NativeText titleText; // 标题
    private NativeImage coverImage; // 封面图
    private AdTextView actionView;
    /**
     * Public so callers can reach the click view directly; it is assigned only in bindViewBase,
     * and only when the named view is a NativeText.
     */
    public NativeText clickText;
    /**
     * Written only by the blur callback in applyBlurBackground and read by showContent, which uses
     * it ahead of any disk-cached or bundled image while it is not recycled.
     */
    private Bitmap blurBitmap; // 背景图

    public AdCoverView(Context context) {
        this.context = context;
    }

    /**
     * The blur load starts only when the ad has no background URL; with a non-empty URL nothing is
     * loaded here.
     */
    private void loadBackground() {
        String url = adModel.getBackgroundUrl();
        if (TextUtils.isEmpty(url)) {
            loadBackgroundImage(adModel);
        }
    }

    public void setControllerVisible(boolean visible) {
        if (controller != null) {
            controller.setVisible(visible);
        }
    }

    public boolean isClickViewVisible() {
        // 1 is the value that showClickView and restoreClickView set, so this checks for that
        // state and not just for any non-hidden value.
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isContainerVisible() {
        // Checks for the value 1 that showContent and showPlaceholder give the container;
        // bindViewBase sets 0 and hideContainer sets 2.
        return containerView != null && containerView.getVisibility() == 1;
    }

    public void pauseController() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void triggerAction() {
        if (actionView != null) {
            actionView.bindAd(adModel);
        }
    }

    public void startController() {
        if (controller != null) {
            controller.load(adModel, sourceTag, backUrlInfo, position, index);
        }
    }

    public void stopController() {
        if (controller != null) {
            controller.stop();
        }
    }

    public void showClickView() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Background gets 1 and the controller gets 2 here, the opposite of showPlaceholder. The ad
     * must already be set by setup, because getShowInfo is called on it without a null check.
     */
    public void showContent() {
        if (containerView != null) {
            containerView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (controller != null) {
            controller.setVisibility(2);
        }

        AdInfo3 info = adModel.getShowInfo();
        // Missing show info gives an empty URL, so the disk cache lookup below is skipped and the
        // bundled bitmap is used.
        String picUrl = info == null ? "" : info.getLinkUrl();

        Bitmap oriBitmap = null;
        Paint backgroundPaint = null;
        // Source order is the blurred bitmap, then the disk-cached link image, then a bundled
        // bitmap loaded through BitmapLoader.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            oriBitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                oriBitmap = DiskCache.getInstance().getBitmap(picUrl);
            }

            if (oriBitmap == null) {
                oriBitmap = BitmapLoader.loadBitmap(context, XorStringDecoder.decode(new byte[]{}, 171));
            }
        }

        // The image is tiled as a repeating shader only when its shape goes against the screen, or
        // when it is square. For example, on a portrait screen a 1080x720 bitmap has height 720 <=
        // width 1080 and is tiled. A 720x1080 bitmap is set as a plain background image instead.
        if (oriBitmap != null) {
            if (DeviceDisplayUtils.isLandscape(context)) {
                if (oriBitmap.getHeight() >= oriBitmap.getWidth()) {
                    Shader.TileMode mRepeat = Shader.TileMode.REPEAT;
                    backgroundPaint = new Paint();
                    backgroundPaint.setShader(new BitmapShader(oriBitmap, mRepeat, mRepeat));
                }
            } else {
                if (oriBitmap.getHeight() <= oriBitmap.getWidth()) {
                    Shader.TileMode mRepeat = Shader.TileMode.REPEAT;
                    backgroundPaint = new Paint();
                    backgroundPaint.setShader(new BitmapShader(oriBitmap, mRepeat, mRepeat));
                }
            }

            if (backgroundView != null) {
                if (backgroundPaint != null) {
                    backgroundView.setShaderPaint(backgroundPaint);
                } else {
                    backgroundView.setBackgroundImg(oriBitmap);
                }
            }
        }
    }

    /**
     * Background gets 2 and the controller gets 1, the reverse of showContent. The start position
     * is reset to 0 before play is called.
     */
    public void showPlaceholder() {
        if (containerView != null) {
            containerView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (controller != null) {
            controller.setVisibility(1);
            controller.setStartPosition(0);
            controller.play();
        }
    }

    /**
     * The context parameter hides the field of the same name and is used only to load the fallback
     * icon.
     */
    public void bindData(Context context) {
        if (adModel == null) {
            return;
        }
        final Context lContext = context;
        AppInfo info = adModel.getAppInfo();
        if (info != null) {
            // The default of 5 is replaced by the app's rating clamped to [4, 5]. For example, 3.2
            // becomes 4, 4.6 stays 4.6, and 7 becomes 5.
            float ratingScore = 5; // 默认 5 颗星
            if (info != null) {
                float temp = info.getRating();
                ratingScore = temp < 4 ? 4 : temp;
                ratingScore = ratingScore > 5 ? 5 : ratingScore;
            }
            if (ratingView != null) {
                ratingView.setRating(ratingScore);
            }
            // Text already set by the template is kept; values are filled in only where the view's
            // text is empty.
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(String.valueOf(ratingScore));
            }
            if (summaryText != null && com.vivo.advv.TextUtils.isEmpty(summaryText.getText())) {
                String tempText = info.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(tempText)) {
                    // A fixed suffix string is appended to the download count. An empty count
                    // leaves the summary text empty.
                    summaryText.setText(tempText + XorStringDecoder.decode(new byte[]{}, 90));
                }
            }
            // The bundled icon is used only when the template gave the image no source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                iconImage.setImageDrawable(BitmapLoader.loadDrawable(lContext, XorStringDecoder.decode(new byte[]{}, 6)), true);
            }

        } else {
            // Without app info, every app-related view found by bindViewBase is set to 2, and
            // nothing is filled in.
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (infoView != null) {
                infoView.setVisibility(2);
            }
            if (summaryText != null) {
                summaryText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void restoreClickView() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Every reference comes from a lookup by name in the given tree. A lookup that finds nothing,
     * or finds a view of the wrong type, leaves the field as it was.
     */
    public void bindViewBase(final RewardVideoAdView rewardView, ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        containerView = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 42));
        backgroundView = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 155));
        if (containerView != null) {
            // Container and background start at 0; showContent or showPlaceholder later set them
            // to 1 or 2.
            containerView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        ViewBase temp = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 61));
        if (temp instanceof VideoController) {
            controller = (VideoController) temp;
        }

        ViewBase container;
        // Title and cover are searched only inside this sub-container. A third child found there
        // is set to 2.
        temp = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 118));
        if (temp != null) {
            container = temp;
            temp = container.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 216));
            if (temp instanceof NativeText) {
                titleText = (NativeText) temp;
            }
            temp = container.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 242));
            if (temp instanceof NativeImage) {
                coverImage = (NativeImage) temp;
            }
            temp = container.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 87));
            if (temp != null) {
                temp.setVisibility(2);
            }
        }

        temp = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 199));
        if (temp instanceof NativeText) {
            final NativeText click = (NativeText) temp;
            clickText = click;
            View clickView = click.getNativeView();
            if (clickView != null) {
                // Returning handle on ACTION_DOWN decides whether Android keeps delivering this
                // gesture to the listener. On ACTION_UP, a clickable view calls onBackPressed on
                // the reward view and consumes the event. Every other action returns false.
                clickView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        boolean handle = click.isClickable() || click.isClick2();
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                return handle;
                            case MotionEvent.ACTION_UP:
                                if (handle) {
                                    if (rewardView != null) {
                                        rewardView.onBackPressed();
                                    }
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }
                });
            }
            // A fixed default label is set only when the template left the click text empty.
            if (com.vivo.advv.TextUtils.isEmpty(click.getText())) {
                click.setText(XorStringDecoder.decode(new byte[]{}, 190));
            }
        }

        // This repeats the lookup used for containerView, so actionView is set only when that same
        // view is also an AdTextView.
        container = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 42));
        if (container instanceof AdTextView) {
            actionView = (AdTextView) container;
        }
        temp = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 218));
        if (temp instanceof RatingView) {
            ratingView = (RatingView) temp;
        }
        temp = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 220));
        if (temp instanceof NativeText) {
            ratingText = (NativeText) temp;
        }
        temp = viewBase.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 57));
        if (temp instanceof NativeText) {
            summaryText = (NativeText) temp;
        }
        temp = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 104));
        if (temp instanceof NativeImage) {
            iconImage = (NativeImage) temp;
        }
        // Stored without a type check, since bindData only changes its visibility.
        infoView = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 247));
    }

    public void hideContainer() {
        if (containerView != null) {
            containerView.setVisibility(2);
        }
    }

    public void setControllerSound(boolean sound) {
        if (controller != null) {
            // The flag is inverted: sound true unmutes the controller.
            controller.setMuted(!sound);
        }
    }

    public void setControllerAutoplay(boolean autoplay) {
        if (controller != null) {
            controller.setAutoPlay(autoplay);
        }
    }

    public void seekController(int position) {
        if (controller != null) {
            controller.seekTo(position);
        }
    }

    public void setControllerListener(WebCallback callback) {
        if (controller != null) {
            controller.setListener(callback);
        }
    }

    /**
     * Only the controller is destroyed; the view references and blurBitmap are kept.
     */
    public void release() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Must run before showContent, startController or bindData, which read the stored ad.
     * loadBackground may start an image load whose result arrives later through a callback.
     */
    public void setup(AdInfo adInfo, String sourceTag, BackUrlInfo backUrlInfo, int position, int index) {
        this.adModel = adInfo;
        this.adModel = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adInfo.getTemplateName();
        this.position = position;
        this.index = index;
        loadBackground();
    }

    /**
     * A null bitmap hides the cover image instead of clearing it. A null or empty title leaves the
     * current title text in place.
     */
    public void updateCover(String title, Bitmap bitmap) {
        // 设置封面图
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        // 设置标题栏
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void loadBackgroundImage(AdInfo mAdInfo) {
        final AdInfo mAdModel = mAdInfo;
        int mInteractionType = mAdModel.getInteractionType();

        AdInfo3 info = mAdModel.getShowInfo();
        if (info == null) {
            return;
        }
        final String mUrl = info.getLinkUrl();

        // Only interaction types 2, 8 and 12 go on to load an image; every other type returns
        // here.
        if (mInteractionType != 2 && (mInteractionType != 8) && (mInteractionType != 12)) {
            return;
        }

        // When isSdkReady is true, the image comes through ImageLoader's listener. Otherwise it is
        // read straight from the disk cache, and a cache miss passes null, which
        // applyBlurBackground ignores.
        if (mAdModel.isSdkReady()) {
            ImageLoader.getInstance().loadImageWithListener(mUrl, new ImageLoadListener2() {
                @Override
                public void onImageLoaded(String imageUrl, Bitmap loadedImage) {
                    applyBlurBackground(loadedImage);
                }
            });
        } else {
            applyBlurBackground(DiskCache.getInstance().getBitmap(mUrl));
        }
    }

    private void applyBlurBackground(Bitmap loadedImage) {
        if (loadedImage == null || loadedImage.isRecycled()) {
            return;
        }

        // Reads the field adModel, not the ad passed to loadBackgroundImage. If setup has stored a
        // different ad before the image arrives, the new ad's app info decides.
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null) {
            return;
        }

        // A display type of 0 skips the blur.
        if (appInfo.getDisplayType() == 0) {
            return;
        }

        boolean isLandscape = DeviceDisplayUtils.isLandscape(context);
        // The same shape rule as showContent, including squares. For example, on a landscape
        // screen a 720x1280 image has width <= height and is blurred, while a 1280x720 image is
        // not.
        if ((isLandscape && (loadedImage.getWidth() <= loadedImage.getHeight())) || (!isLandscape && (loadedImage.getWidth() >= loadedImage.getHeight()))) {
            BitmapUtils.blur(loadedImage, 1f, 20, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurred(final Bitmap blurredBitmap) {
                    // The blurred result is dropped when the activity is finishing or the bitmap
                    // is null or recycled, so showContent keeps its fallback sources.
                    boolean isFinishing = isActivityFinishing(AdCoverView.this.context);
                    if (!isFinishing && blurredBitmap != null && !blurredBitmap.isRecycled()) {
                        blurBitmap = blurredBitmap;
                    }
                }

                @Override
                public void onBlurFailed() {
                    LogUtil.logWarning(XorStringDecoder.decode(new byte[]{}, 98), StringDecryptor.decrypt(new byte[]{}, 114));
                }
            });
        }
    }

    /**
     * Contexts that are not an Activity always count as not finishing.
     */
    private boolean isActivityFinishing(Context iContext) {
        if (iContext instanceof Activity) {
            return ((Activity) iContext).isFinishing();
        }
        return false;
    }
}
