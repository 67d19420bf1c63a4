/*
 * Builds a scaled ad card and fills it with loaded images. Its top row shows either three ad
 * images or one image or video between two fixed side images, with the ad label drawn over that
 * row. An info row and a button row are stacked below it in contentLayout. bindAd builds every
 * view and starts the image loads, and each load result comes back through onImageLoaded, which
 * fills the views and reports through notifyLoadResult. The fields images, imageIndex and finished
 * serve the three-image style, while singleImage and mediaContainer serve the single-media style.
 * bindAd sets all of them before it starts any load.
 */
package com.vivo.mobilead.unified.base.view.adinfo;

import app.codec.xor.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.click.BaseClickableAdView;
import com.vivo.mobilead.unified.base.view.click.SafeClickJumpView;
import com.vivo.mobilead.util.AdHybridHelper;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.List;

public class ButtonImageView extends AdInfoView {
    /**
     * Slots for the three-image style, filled in the order that bitmaps arrive, not matched to
     * their URLs.
     */
    private ImageView[] images = new ImageView[3];
    private ImageView singleImage;
    /**
     * Set by the first failed load in the three-image style, so later callbacks return at once and
     * failure is reported only once.
     */
    private boolean finished = false;
    /**
     * Number of bitmaps placed so far; when it reaches images.length (3), success is reported.
     */
    private int imageIndex = 0;

    public ButtonImageView(@NonNull Context context) {
        this(context, null);
    }

    public ButtonImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerHeight() {
        // 82dp times scale; the image row uses this value for both the width and height of each
        // tile.
        return DensityUtils.dip2px(getContext(), 82f * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        // 109.33dp times scale, about 4:3 against the height; in this class only the blur scaling
        // in onImageLoaded reads it.
        return DensityUtils.dip2px(getContext(), 109.33f * scale);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 150};
    }

    @Override
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        super.bindAd(adInfo, adParams);
        // Stays empty when no params are given; it is handed to the info row and from there to the
        // dislike control.
        String sourceAppend = "";
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        // Holds the image row and, added later, the ad label; with no layout rules both sit at its
        // top-left corner, so the label overlaps the row.
        RelativeLayout rlayout = new RelativeLayout(getContext());

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(rlayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rlayout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // style 1 shows three images side by side; otherwise one media item between two fixed images
        if (AdInfoUtils.getAdStyle(adInfo) == 1) {
            // Needs at least three URLs; a shorter list throws IndexOutOfBoundsException at get(i)
            // inside the loop.
            List<String> imgUrls = adInfo.getImageInfo().getUrls();
            for (int i = 0; i < 3; i++) {
                images[i] = createImageView();
                // Each tile starts as a square of the container height, and weight 1 splits any
                // leftover row width equally among the tiles.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getMaterialContainerHeight(),
                        getMaterialContainerHeight(), 1);
                // Only the second and third tiles get the 3dp left gap, so gaps fall between tiles
                // and not at the row's edge.
                if (i > 0) {
                    layoutParams1.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
                }
                linearLayout.addView(images[i], layoutParams1);
                // One load per URL; each result arrives separately in onImageLoaded.
                loadImage(imgUrls.get(i));
            }
        } else {
            slideIndex = 0;
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView imageLeft = createImageView();
            imageLeft.setImageDrawable(BitmapLoader.loadDrawable(
                    getContext(), StringDecoder.decode(new byte[]{}, 32)));
            imageLeft.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageLeft, lp6);
            // Style 4 puts a video view in the middle slot; every other style puts a single image
            // there.
            if (AdInfoUtils.getAdStyle(adInfo) == 4) {
                mediaContainer = createVideoContainer();
                videoView = createVideoView();
                mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                // Stays null when no params are given and is passed on unchanged to bindData.
                Boolean canAudioFocus = null;
                if (adParams != null) {
                    canAudioFocus = adParams.getAudioFocus();
                }
                videoView.bindData(adInfo, adParams != null ? adParams.getSourceAppend() : "",
                        StringDecoder.decode(new byte[]{}, 77), canAudioFocus);
                // Taps on the middle video count as ad clicks through the shared clickListener.
                mediaContainer.setOnADWidgetClickListener(clickListener);
            } else {
                mediaContainer = createImageContainer();
                singleImage = createSingleImageView();
                mediaContainer.addView(singleImage, new LinearLayout.LayoutParams(-1, -1));
                mediaContainer.setOnADWidgetClickListener(clickListener);
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            lp1.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
            linearLayout.addView(mediaContainer, lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            lp2.setMargins(DensityUtils.dip2px(getContext(), 3f * scale), 0, 0, 0);
            ImageView imageRight = createImageView();
            imageRight.setImageDrawable(BitmapLoader.loadDrawable(
                    getContext(), StringDecoder.decode(new byte[]{}, 86)));
            imageRight.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageRight, lp2);
            // Runs for both the image and video styles; for video, singleImage stays null, so the
            // bitmap only feeds the blurred backdrop.
            loadImage(AdInfoUtils.getImageUrl(adInfo));
        }
        // Fixed 10dp and 4dp radii, not multiplied by scale, unlike the other sizes in this card.
        float largeRound = DensityUtils.dip2px(getContext(), 10f);
        float smallRound = DensityUtils.dip2px(getContext(), 4f);
        // Added after linearLayout, so the label draws on top of the image row.
        rlayout.addView(createAdLayout(adInfo, adParams, false, new
                float[]{largeRound, largeRound, 0, 0, smallRound, smallRound, 0, 0}));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
        llp.topMargin = gap8dp;
        // The info row goes below the image area with an 8dp gap, and the button row follows it.
        contentLayout.addView(createInfoRow(sourceAppend), llp);

        LinearLayout.LayoutParams llpbtn = new LinearLayout.LayoutParams(-1, -2);
        llpbtn.topMargin = gap12dp;
        contentLayout.addView(createButtonRow(), llpbtn);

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
            // Checked after every callback, so the third stored bitmap reports success in the same
            // call.
            if (imageIndex == images.length) {
                notifyLoadResult(true);
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                // A missing or recycled bitmap is a failure for the image style, but style 4 still
                // reports success because the video can play without it.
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
                                    ImageView bgBlurImg = new ImageView(ButtonImageView.this.getContext());
                                    bgBlurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    bgBlurImg.setImageBitmap(bmp);
                                    // Index 0 puts the backdrop beneath the image or video already
                                    // in mediaContainer.
                                    mediaContainer.addView(bgBlurImg, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                }
                                notifyLoadResult(true);
                            }

                            @Override
                            public void onFailure() {
                                // The backdrop is optional, so a blur failure still reports
                                // success.
                                notifyLoadResult(true);
                            }
                        });
            }
        }
    }

    /**
     * Builds the row beside a 60dp jump view: name and optional download stats, then the action
     * URL, the bound ad views and an optional dislike control, stacked vertically.
     */
    private LinearLayout createInfoRow(String sourceAppend) {
        LinearLayout llLayout = new LinearLayout(context);
        llLayout.setOrientation(LinearLayout.HORIZONTAL);

        SafeClickJumpView clickJumpView = new SafeClickJumpView(context,
                DensityUtils.dip2px(context, 14f * scale));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size60dp, size60dp);
        llp.rightMargin = gap12dp;
        clickJumpView.setLayoutParams(llp);
        clickJumpView.setOnADWidgetClickListener(clickListener);
        bindClickJumpView(clickJumpView, AdInfoUtils.getAdContent(adInfo));
        llLayout.addView(clickJumpView);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView nameView = new TextView(context);
        // -13421773 is opaque 0xFF333333, a dark gray; -7829368 used below is 0xFF888888, a mid
        // gray.
        nameView.setTextColor(-13421773);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * scale);
        // The narrower limit leaves room for the stats layout added beside the name under the same
        // condition.
        nameView.setMaxWidth(adInfo.isInteractive() && adInfo.getDownloadInfo() != null ? size98dp : size783dp);
        nameView.setSingleLine();
        AdViewHelper.applyIconTextForAdScaled(context, adInfo, nameView,
                getAdSource(adInfo), scale);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        topLayout.addView(nameView);
        if (adInfo.isInteractive() && adInfo.getDownloadInfo() != null) {
            LinearLayout.LayoutParams llpSl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llpSl.leftMargin = gap8dp;
            llpSl.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout statsLayout = createStatsLayout(adInfo.getDownloadInfo());
            topLayout.addView(statsLayout, llpSl);
        }
        LinearLayout.LayoutParams llpTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(topLayout, llpTop);

        TextView tvDes = new TextView(context);
        tvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f * scale);
        tvDes.setTextColor(-7829368);
        // The description is capped at 252dp times scale and ends in an ellipsis when longer.
        tvDes.setMaxWidth(DensityUtils.dip2px(context, 252f * scale));
        tvDes.setSingleLine();
        tvDes.setEllipsize(TextUtils.TruncateAt.END);
        tvDes.setText(AdInfoUtils.getAdActionUrl(adInfo));

        LinearLayout.LayoutParams llpDes = new LinearLayout.LayoutParams(-2, -2);
        llpDes.topMargin = gap3dp;
        layout.addView(tvDes, llpDes);

        // Appends ad views to the column; the previous holder is passed in and the returned one
        // replaces it.
        adViewHolder = AdViewBinder.bind(context, layout, adInfo, 3f * scale, 10f * scale, adViewHolder, clickListener);

        // The dislike control is added only when the ad allows it, 3dp below the bound views.
        if (AdTypeChecker.isDislikeEnabled(adInfo)) {
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(-2, -2);
            llp2.topMargin = gap3dp;
            layout.addView(createDislikeLayout(adInfo, false, sourceAppend,
                    size100dp, size50dp, -7829368, false), llp2);

        }
        LinearLayout.LayoutParams llpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llLayout.addView(layout, llpLayout);
        return llLayout;
    }

    /**
     * Builds the bottom row: a close button fixed at the right edge and the clickable ad text
     * filling the space to its left.
     */
    private RelativeLayout createButtonRow() {
        RelativeLayout rLayout = new RelativeLayout(context);
        rLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A 20dp square not multiplied by scale, unlike the 35dp times scale height of the text
        // beside it.
        int height = DensityUtils.dp2px(getContext(), 20f);
        int width = height;
        int rightMargin = gap12dp;

        RelativeLayout closeButtonLayout = createCloseButton(false);
        RelativeLayout.LayoutParams llpclose = new RelativeLayout.LayoutParams(width, height);
        llpclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llpclose.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 12dp margin sits on the close button's left side, separating it from the text.
        llpclose.setMargins(rightMargin, 0, 0, 0);
        // The id must be set before the LEFT_OF rule below can refer to this view.
        closeButtonLayout.setId(ViewUtils.generateId());
        rLayout.addView(closeButtonLayout, llpclose);


        // Stored in the titleView field rather than in a local variable.
        titleView = new BaseClickableAdView(getContext());
        titleView.initStyle();
        titleView.setText(adInfo);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f * scale);
        titleView.setOnAWClickListener(clickListener);
        AdHybridHelper.bindAdItemText(getContext(), 5, adInfo, titleView);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 35f * scale));
        // With MATCH_PARENT width, LEFT_OF makes the text fill everything left of the close
        // button.
        rllp.addRule(RelativeLayout.LEFT_OF, closeButtonLayout.getId());
        rLayout.addView(titleView, rllp);
        return rLayout;
    }
}
