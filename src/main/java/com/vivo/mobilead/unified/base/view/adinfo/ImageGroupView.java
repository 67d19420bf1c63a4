/*
 * Builds a scaled ad card stacked in contentLayout. From the top it holds a title, then a row of
 * either three ad images or one image or video between two fixed side images. Below that come
 * bound ad views, an info line, an optional dislike control and optional download stats. bindAd
 * builds the views and starts image loads, and onImageLoaded receives each result, fills the views
 * and reports through notifyLoadResult. The fields images, imageIndex and finished track the
 * three-image style, while singleImage and mediaContainer serve the single-media style.
 */
package com.vivo.mobilead.unified.base.view.adinfo;

import app.codec.xor.StringCipher;
import app.codec.xor.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

public class ImageGroupView extends AdBaseView {

    /**
     * Filled in the order that bitmaps arrive, not matched by URL.
     */
    private ImageView[] images = new ImageView[3];
    private ImageView singleImage;
    /**
     * Latched by the first failed load so that failure is reported once and later callbacks are
     * ignored.
     */
    private boolean finished = false;
    /**
     * Count of placed bitmaps; reaching 3 reports success.
     */
    private int imageIndex = 0;

    public ImageGroupView(@NonNull Context context) {
        this(context, null);
    }

    public ImageGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 109.33f * scale);
    }

    @Override
    public int getMaterialContainerHeight() {
        // 82dp times scale; the image tiles use it for both width and height, and the blur divides
        // it by three.
        return DensityUtils.dip2px(getContext(), 82f * scale);
    }

    @Override
    public int[] getMinSize() {
        return new int[] {240, 180};
    }

    @Override
    public void bindAd(final AdInfo adInfo, AdParams adParams) {
        // Empty unless params supply a value; only the dislike view uses it here.
        String sourceAppend = "";
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }

        TextView titleView = createTextView(2, adInfo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp times scale bottom margin separates the title from the image row.
        layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 10f * scale));
        contentLayout.addView(titleView, layoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // style 1 shows three images side by side; otherwise one media item between two fixed images
        if (AdInfoUtils.getAdStyle(adInfo) == 1) {
            // At least three URLs are required, or get(i) throws IndexOutOfBoundsException.
            List<String> imgUrls = adInfo.getImageInfo().getUrls();
            for (int i = 0; i < 3; i++) {
                images[i] = createImageView();
                // Square tiles of the container height, with weight 1 sharing leftover width
                // equally.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getMaterialContainerHeight(),
                        getMaterialContainerHeight(), 1);
                // A 3dp gap goes before the second and third tiles only.
                if (i > 0) {
                    layoutParams1.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
                }
                linearLayout.addView(images[i], layoutParams1);
                loadImage(imgUrls.get(i));
            }
        } else {
            slideIndex = 0;
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView imageLeft = createImageView();
            imageLeft.setImageDrawable(BitmapLoader.loadDrawable(
                    getContext(), StringDecoder.decode(new byte[]{}, 68)));
            imageLeft.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageLeft, lp6);
            // Style 4 places a video in the middle slot; any other style places one image.
            if (AdInfoUtils.getAdStyle(adInfo) == 4) {
                mediaContainer = createVideoContainer();
                videoView = createVideoView();
                mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                Boolean canAudioFocus = null;
                if (adParams != null) {
                    canAudioFocus = adParams.getAudioFocus();
                }
                videoView.bindData(adInfo, adParams != null ? adParams.getSourceAppend() : "",
                        StringCipher.decode(
                                new byte[]{-8},
                                204), canAudioFocus);
                mediaContainer.setOnADWidgetClickListener(clickListener);
            } else {
                mediaContainer = createImageContainer();
                singleImage = createSingleImageView();
                mediaContainer.addView(singleImage, new LinearLayout.LayoutParams(-1, -1));
                // The shared clickListener makes taps on the middle image count as ad clicks.
                mediaContainer.setOnADWidgetClickListener(clickListener);
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            lp1.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
            linearLayout.addView(mediaContainer, lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            lp2.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
            ImageView imageRight = createImageView();
            imageRight.setImageDrawable(BitmapLoader.loadDrawable(
                    getContext(), StringDecoder.decode(new byte[]{}, 40)));
            imageRight.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageRight, lp2);
            // For the video style, singleImage stays null, so this bitmap only becomes the blurred
            // backdrop.
            loadImage(AdInfoUtils.getImageUrl(adInfo));
        }

        // Ad views go straight into contentLayout after the image row; the previous holder is
        // passed in and replaced by the result.
        adViewHolder = AdViewBinder.bind(context, contentLayout, adInfo, 8 * scale, 12 * scale, adViewHolder, clickListener);
        // The info line has a fixed 26dp times scale height and an 8dp times scale gap above it.
        LinearLayout.LayoutParams llpInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 26f * scale));
        llpInfo.setMargins(0, DensityUtils.dip2px(getContext(), 8f * scale), 0, 0);
        contentLayout.addView(createInfoLayout(adInfo, adParams, true), llpInfo);
        if (AdTypeChecker.isDislikeEnabled(adInfo)) {
            LinearLayout.LayoutParams llpDislike = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llpDislike.topMargin = DensityUtils.dip2px(getContext(), 5f * scale);
            // The dislike control is added only when the ad allows it, 5dp times scale below the
            // info line.
            addDislikeView(adInfo, sourceAppend, llpDislike);
        }
        // Stats are shown only for an interactive ad that carries download info, in a row 16dp
        // times scale tall.
        if (adInfo.isInteractive()) {
            if (adInfo.getDownloadInfo() != null) {
                LinearLayout statsLayout = createStatsLayout(adInfo.getDownloadInfo());
                LinearLayout.LayoutParams statsLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dip2px(getContext(), 16f * scale));
                contentLayout.addView(statsLayout, statsLayoutParams);
            }
        }
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {

        if (AdInfoUtils.getAdStyle(adInfo) == 1) {
            if (finished) {
                return;
            }
            // the first failed image ends loading; success is reported once all three are set
            if (bitmap == null || TextUtils.isEmpty(url)) {
                finished = true;
                notifyLoadResult(false);
            } else if (imageIndex < images.length) {
                images[imageIndex].setImageBitmap(bitmap);
                imageIndex++;
            }
            // Evaluated on every callback, so the third placed bitmap reports success immediately.
            if (imageIndex == images.length) {
                notifyLoadResult(true);
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                // A missing or recycled bitmap fails the image style, but the video style still
                // reports success.
                notifyLoadResult(AdInfoUtils.getAdStyle(adInfo) == 4);
            } else {
                if (singleImage != null) {
                    singleImage.setImageBitmap(bitmap);
                }
                // a blurred, scaled-down copy is placed behind the media
                final Bitmap scaleBitmap = BitmapUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
                BitmapUtils.blur(scaleBitmap, 3, 50,
                        new BitmapUtils.BlurCallback() {
                            @Override
                            public void onSuccess(Bitmap bmp) {
                                if (mediaContainer != null) {
                                    ImageView bgBlurImg = new ImageView(ImageGroupView.this.getContext());
                                    bgBlurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    bgBlurImg.setImageBitmap(bmp);
                                    // Inserting at index 0 keeps the backdrop behind the image or
                                    // video.
                                    mediaContainer.addView(bgBlurImg, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                }
                                notifyLoadResult(true);
                            }

                            @Override
                            public void onFailure() {
                                // The main content does not depend on the backdrop, so blur
                                // failure still reports success.
                                notifyLoadResult(true);
                            }
                        });
            }
        }
    }

}
