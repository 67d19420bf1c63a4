/*
 * An abstract ad view that builds the pieces of a small ad-information strip: a close button, a
 * horizontal ad label row with an optional close button, a dislike row with three clickable reason
 * texts, a stats row with score, stars and package size, and GIF or bitmap loading into an image
 * view. All sizes come from static pixel fields that initDimens fills from this instance's
 * density, so initDimens must run before the dislike and stats builders read gap4dp and gap6dp.
 * Each reason text stores its index in reasonType before calling showDislikeDialog, which passes
 * that index to the dialog. The button exposure getters take the values from the superclass and
 * add alpha, position and layout data measured from buttonData.
 */
package com.vivo.mobilead.unified.base.view.adinfo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdView;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.ad.view.GifImageView2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.click.BaseClickableAdView;
import com.vivo.mobilead.unified.base.view.click.ClickReportLayout;
import com.vivo.mobilead.unified.base.view.click.ClickReportView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewExposureUtils;

import java.io.File;

import org.json.JSONObject;

public abstract class AdInfoView extends AdBaseView {

    /**
     * Pixel sizes shared by every instance, because they are static. Each stays 0 until initDimens
     * runs, and each later call to initDimens overwrites them with the latest caller's density.
     */
    public static int size100dp;
    public static int size50dp;
    public static int size71dp;
    public static int size66dp;
    public static int size44dp;
    public static int size53dp;
    public static int size37dp;
    public static int size60dp;
    public static int size98dp;
    public static int size212dp;
    public static int size144dp;
    public static int size783dp;
    public static int gap12dp;
    public static int gap6dp;
    public static int gap3dp;
    public static int gap8dp;
    public static int gap8_67dp;
    public static int gap5dp;
    public static int gap10dp;
    public static int gap4dp;
    public static int gap13dp;
    /**
     * Replaced by a new dialog on each showDislikeDialog call that gets past its early returns.
     */
    private DislikeDialog dislikeDialog;
    /**
     * The view whose alpha, on-screen rectangle and layout JSON feed getBtnAlpha, getBtnCoordinate
     * and getBtnCompntInfo.
     */
    public BaseClickableAdView buttonData;

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关闭广告Layout
     */
    public RelativeLayout createCloseButton(boolean isVideo) {
        // The video style uses a tighter 2dp padding around its icon, and the plain style uses
        // 6dp.
        int rightClosePadding = isVideo ? DensityUtils.dip2px(getContext(), 2) : DensityUtils.dip2px(getContext(), 6);
        // Overwrites the inherited closeLayout field, so the field always holds the most recently
        // built close button.
        closeLayout = new RelativeLayout(getContext());
        if (isVideo) {
            float rightClose = DensityUtils.dip2px(getContext(), 4);
            // GradientDrawable takes eight values as x/y pairs for the four corners, so repeating
            // 4dp eight times gives four equal rounded corners.
            float[] videoCloseRadius = {rightClose, rightClose, rightClose, rightClose,
                    rightClose, rightClose, rightClose, rightClose};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 231)));
            gradientDrawable.setCornerRadii(videoCloseRadius);
            closeLayout.setBackgroundDrawable(gradientDrawable);
        }
        closeLayout.setPadding(rightClosePadding, rightClosePadding, rightClosePadding, rightClosePadding);
        closeLayout.setContentDescription(XorStringDecoder.decodeXor(new byte[]{}, 144));

        ImageView closeImage = new ImageView(getContext());
        String closePath = isVideo ? XorStringDecoder.decodeXor(new byte[]{}, 156)
                : StringDecryptor.decrypt2(new byte[]{}, 127);
        Drawable closeDrawable = BitmapLoader.loadDrawable(getContext(), closePath);
        closeImage.setImageDrawable(closeDrawable);
        // The icon is 11.3dp square for video and 8dp square otherwise, converted to pixels.
        int closeImageSize = DensityUtils.dp2px(getContext(), isVideo ? 11.3f : 8);
        closeLayout.addView(closeImage, new RelativeLayout.LayoutParams(closeImageSize, closeImageSize));
        // The layout forwards its clicks to the inherited clickListener, so closing is handled
        // wherever that listener is set.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        return closeLayout;
    }


    /**
     * 创建广告信息布局
     */
    public LinearLayout createInfoLayout(AdInfo originData, AdParams adParams, boolean rightClose) {

        // Passing null radii sends createAdLayout down its default rounded-corner branch.
        return createAdLayout(originData, adParams, rightClose, null);

    }


    /**
     * Fetches the image at borderUrl asynchronously. A GIF result is played with a rounded overlay
     * colour, and a plain bitmap is set directly.
     */
    public void loadImage(final GifImageView2 imageView, String borderUrl) {

        ImageLoader.getInstance().loadImageWithListener(borderUrl, new ImageLoadListener2() {


            @Override
            public void onGifLoaded(String s, final byte[] gif, final File gifFile) {
                // The callback is posted to this view's message queue so that the image view is
                // touched on the UI thread. The null check guards against a null view being passed
                // in.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 231)));
                            imageView.loadGif(gif, gifFile);
                        }
                    }
                });

            }

            @Override
            public void onBitmapLoaded(String s, final Bitmap bitmap) {
                // Same UI-thread hand-off as the GIF case, with the bitmap set without an overlay.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }


    /**
     * 创建推广信息布局
     */
    public LinearLayout createAdLayout(final AdInfo originData, AdParams adParams, boolean rightClose, float[] cornerRadius) {
        // A horizontal row, vertically centred, whose first child is a 15dp-tall label block and
        // whose optional second child is a close button.
        LinearLayout adLayout = new LinearLayout(getContext());

        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        adLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(mContext, 15f));
        adLayoutParams.gravity = Gravity.CENTER;
        // A null or zero-length radius array falls back to createRoundedLayout with 4dp corners.
        // Any other array is passed unchanged to createRadiusLayout.
        if (cornerRadius == null || cornerRadius.length == 0) {
            adLayout.addView(createRoundedLayout(originData, adParams), adLayoutParams);
        } else {
            adLayout.addView(createRadiusLayout(originData, adParams, cornerRadius), adLayoutParams);
        }

        // The close button here is always the video style. Its margins scale with density twice,
        // because 7 × density is converted by dip2px again, so at density 1.5 the left margin is
        // dip2px(10.5).
        if (rightClose) {
            int closeMarginL = DensityUtils.dip2px(getContext(), 7 * density);
            int closeMarginR = DensityUtils.dip2px(getContext(), 13.67f * density);
            RelativeLayout closeLayout = createCloseButton(true);
            LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.setMargins(closeMarginL, 0, closeMarginR, 0);
            adLayout.addView(closeLayout, closeLayoutParams);
        }
        return adLayout;
    }

    @Override
    public GradientDrawable createBackground(float[] radiusArray) {
        // Keeps the superclass's corner shape and replaces only its fill colour.
        GradientDrawable bgGround = super.createBackground(radiusArray);
        bgGround.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 245)));
        return bgGround;
    }

    @Override
    public AdView createLineView(Context context) {
        AdView lineView = new AdView(getContext());
        // The divider width is 10 × density cast straight to int, and the padding on each side is
        // 4 × density dp. The context argument is not used; getContext() supplies the context.
        lineView.setSize((int) (10 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        lineView.setPadding(DensityUtils.dip2px(getContext(), 4 * density), 0, DensityUtils.dip2px(getContext(), 4 * density), 0);
        return lineView;
    }

    @Override
    public LinearLayout createRoundedLayout(final AdInfo originData, AdParams adParams) {
        // Builds eight equal 4dp radii (x/y for each of the four corners) and reuses
        // createRadiusLayout, so both paths share one builder.
        float roundedConer = DensityUtils.dip2px(getContext(), 4f);
        float[] radiusArray = {roundedConer, roundedConer, roundedConer, roundedConer, roundedConer, roundedConer, roundedConer, roundedConer};
        return createRadiusLayout(originData, adParams, radiusArray);
    }

    public LinearLayout createDislikeLayout(final AdInfo originData, boolean isShortcutV2, final String adSource, int size200dp,
                                            int size55dp, int mDislikeTextColor, boolean mShowAdDislikeTextShadow) {
        // Without download info there is no text to show, so callers get null and must handle it.
        if (originData == null || originData.getDownloadInfo() == null) {
            return null;
        }
        AdWidgetLayout dislikeLayout;
        // The flag only picks which click-reporting container class holds the row. Both are then
        // set up the same way.
        if (isShortcutV2) {
            dislikeLayout = new ClickReportLayout(mContext);
        } else {
            dislikeLayout = new ClickReportView(mContext);
        }

        dislikeLayout.setOrientation(LinearLayout.HORIZONTAL);

        final AppInfo appInfo = originData.getDownloadInfo();

        // One LayoutParams object is reused for every divider: 0.5dp wide, 10 × density dp tall,
        // with gap4dp on each side. gap4dp must already be set by initDimens, or the margins are
        // 0.
        LinearLayout.LayoutParams adCmpLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dislikeViewH = DensityUtils.dip2px(mContext, 10 * density);
        adCmpLayoutParams.height = dislikeViewH;
        adCmpLayoutParams.width = DensityUtils.dip2px(mContext, 0.5f);
        adCmpLayoutParams.leftMargin = gap4dp;
        adCmpLayoutParams.rightMargin = gap4dp;
        // Truncated to int, so at density 1.5 the size is 13dp, not 13.5.
        int dislikeTextSize = (int) (9 * density);
        // The info text and the extra info text are each optional. Each is shown, followed by a
        // divider, only when non-empty.
        if (!TextUtils.isEmpty(appInfo.getInfoText())) {
            TextView dislike_middle_left = new TextView(mContext);
            dislike_middle_left.setIncludeFontPadding(false);
            dislike_middle_left.setSingleLine();
            dislike_middle_left.setEllipsize(TextUtils.TruncateAt.END);
            dislike_middle_left.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dislikeTextSize);
            dislike_middle_left.setTextColor(mDislikeTextColor);
            dislike_middle_left.setMaxWidth(size200dp);
            dislike_middle_left.setText(appInfo.getInfoText());
            dislikeLayout.addView(dislike_middle_left);
            if (mShowAdDislikeTextShadow) {
                // Shadow radius 4 and y-offset 4 in 0x4D000000, which is black at about 30%
                // opacity (0x4D is 77 of 255).
                dislike_middle_left.setShadowLayer(4, 0f, 4, 0x4D000000);
            }

            View view1 = new View(mContext);
            view1.setBackgroundColor(mDislikeTextColor);
            dislikeLayout.addView(view1, adCmpLayoutParams);
        }

        // The extra info text is limited to size55dp wide and gets a fixed decoded prefix before
        // it.
        if (!TextUtils.isEmpty(appInfo.getExtraInfoText())) {
            TextView dislike_middle_right = new TextView(mContext);
            dislike_middle_right.setIncludeFontPadding(false);
            dislike_middle_right.setSingleLine();
            dislike_middle_right.setEllipsize(TextUtils.TruncateAt.END);
            dislike_middle_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dislikeTextSize);
            dislike_middle_right.setTextColor(mDislikeTextColor);
            dislike_middle_right.setMaxWidth(size55dp);
            dislike_middle_right.setText(XorStringDecoder.decodeXor(new byte[]{}, 176) + appInfo.getExtraInfoText());
            dislikeLayout.addView(dislike_middle_right);
            if (mShowAdDislikeTextShadow) {
                dislike_middle_right.setShadowLayer(4, 0f, 4, 0x4D000000);
            }

            View view1 = new View(mContext);
            view1.setBackgroundColor(mDislikeTextColor);
            dislikeLayout.addView(view1, adCmpLayoutParams);
        }

        // Three underlined single-line texts follow, separated by dividers. Each click reports the
        // ad and opens the dislike dialog with its own reason index: 0, 1 or 2.
        final TextView dislikeText = new TextView(mContext);
        dislikeText.setIncludeFontPadding(false);
        dislikeText.setSingleLine();
        dislikeText.setEllipsize(TextUtils.TruncateAt.END);
        dislikeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dislikeTextSize);
        dislikeText.setTextColor(mDislikeTextColor);
        dislikeText.setText(XorStringDecoder.decodeXor(new byte[]{}, 234));
        dislikeText.setPaintFlags(dislikeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        dislikeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // reasonType must be set before showDislikeDialog, because that method reads the
                // field to choose the dialog's reason.
                reasonType = 0;
                AdReporter.reportAdInfo(originData, adSource);
                showDislikeDialog();
            }
        });
        dislikeLayout.addView(dislikeText);

        View view1 = new View(mContext);
        view1.setBackgroundColor(mDislikeTextColor);
        dislikeLayout.addView(view1, adCmpLayoutParams);

        final TextView dislikeText2 = new TextView(mContext);
        dislikeText2.setIncludeFontPadding(false);
        dislikeText2.setSingleLine();
        dislikeText2.setEllipsize(TextUtils.TruncateAt.END);
        dislikeText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dislikeTextSize);
        dislikeText2.setTextColor(mDislikeTextColor);
        dislikeText2.setText(StringDecryptor.decrypt2(new byte[]{}, 117));
        dislikeText2.setPaintFlags(dislikeText2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dislikeText2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason index 1 for the second text, with the same report-then-dialog sequence.
                reasonType = 1;
                AdReporter.reportAdInfo(originData, adSource);
                showDislikeDialog();
            }
        });
        dislikeLayout.addView(dislikeText2);

        View view2 = new View(mContext);
        view2.setBackgroundColor(mDislikeTextColor);
        dislikeLayout.addView(view2, adCmpLayoutParams);

        final TextView dislikeReportText = new TextView(mContext);
        dislikeReportText.setIncludeFontPadding(false);
        dislikeReportText.setSingleLine();
        dislikeReportText.setEllipsize(TextUtils.TruncateAt.END);
        dislikeReportText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dislikeTextSize);
        dislikeReportText.setTextColor(mDislikeTextColor);
        dislikeReportText.setText(StringDecryptor.decrypt2(new byte[]{}, 30));
        dislikeReportText.setPaintFlags(dislikeReportText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        dislikeReportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason index 2 for the third text.
                reasonType = 2;
                AdReporter.reportAdInfo(originData, adSource);
                showDislikeDialog();
            }
        });
        dislikeLayout.addView(dislikeReportText);
        // The whole row reports widget clicks through the inherited adWidgetClickListener,
        // separately from the per-text listeners.
        dislikeLayout.setOnADWidgetClickListener(adWidgetClickListener);
        // The shadow is applied to the three reason texts only after they are built, using the
        // same values as the optional info texts.
        if (mShowAdDislikeTextShadow) {
            dislikeText.setShadowLayer(4, 0f, 4, 0x4D000000);
        }
        if (mShowAdDislikeTextShadow) {
            dislikeText2.setShadowLayer(4, 0f, 4, 0x4D000000);
        }
        if (mShowAdDislikeTextShadow) {
            dislikeReportText.setShadowLayer(4, 0f, 4, 0x4D000000);
        }
        return dislikeLayout;
    }

    @Override
    public LinearLayout createStatsLayout(final AppInfo appInfo) {
        // A null app info yields null instead of an empty row.
        if (appInfo == null) {
            return null;
        }
        LinearLayout statsLayout = new LinearLayout(mContext);
        statsLayout.setOrientation(LinearLayout.HORIZONTAL);
        statsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Interactive ads get an icon, the score, a divider, the star text with its star drawable,
        // and another divider before the size. Other ads show only the size.
        if (adInfo.isInteractive() && appInfo != null) {
            // [图片][分数 线 星级图片 星级文案]
            Bitmap interScoreImg = BitmapLoader.loadBitmap(mContext, XorStringDecoder.decodeXor(new byte[]{}, 191));
            ImageView interScoreImgView = new ImageView(mContext);
            int interScoreImgSize = DensityUtils.dp2px(mContext, 9 * density);
            LinearLayout.LayoutParams interScoreImgLp = new LinearLayout.LayoutParams(interScoreImgSize, interScoreImgSize);
            interScoreImgView.setImageBitmap(interScoreImg);
            statsLayout.addView(interScoreImgView, interScoreImgLp);

            TextView interScoreTv = new TextView(getContext());
            interScoreTv.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 95)));
            interScoreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            float numberValue = (float) appInfo.getScore();
            // Math.round of score × 10 is cast to float and divided by 10, keeping one decimal
            // place. For example, 4.36 becomes 43.6, rounds to 44, and gives 4.4.
            float shortValue = (float) Math.round(numberValue * 10) / 10; // 对评分保留小数点后一位
            interScoreTv.setText(String.valueOf(shortValue));
            LinearLayout.LayoutParams interScoreTvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            interScoreTvLp.setMargins(DensityUtils.dip2px(getContext(), 1 * density), 0, 0, 0);
            statsLayout.addView(interScoreTv, interScoreTvLp);

            View interLineView = new View(getContext());
            interLineView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 1)));
            // Each divider is 1dp wide and gap6dp tall, with gap6dp margins on both sides, so it
            // depends on initDimens having run.
            LinearLayout.LayoutParams interLineViewLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), gap6dp);
            interLineViewLp.setMargins(gap6dp, 0, gap6dp, 0);
            statsLayout.addView(interLineView, interLineViewLp);

            TextView interStarTv = new TextView(getContext());
            interStarTv.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 246)));
            interStarTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            interStarTv.setText(getStarText(appInfo));
            interStarTv.setLines(1);
            Drawable interStarTvDrawable = BitmapLoader.loadDrawable(mContext, XorStringDecoder.decodeXor(new byte[]{}, 192));
            if (interStarTvDrawable != null) {
                // The bounds come from the drawable's minimum width and intrinsic height, each run
                // through dip2px again, and a null drawable simply leaves the text without an
                // icon.
                interStarTvDrawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), interStarTvDrawable.getMinimumWidth()),
                        DensityUtils.dip2px(getContext(), interStarTvDrawable.getIntrinsicHeight()));
                interStarTv.setCompoundDrawables(interStarTvDrawable, null, null, null);
                interStarTv.setCompoundDrawablePadding(gap4dp);
            }
            statsLayout.addView(interStarTv);

            View interLineView1 = new View(getContext());
            interLineView1.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 128)));
            LinearLayout.LayoutParams interLineView1Lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), gap6dp);
            interLineView1Lp.setMargins(gap6dp, 0, gap6dp, 0);
            statsLayout.addView(interLineView1, interLineView1Lp);
        }
        // The size label is shown for every non-null app info. It is getSize() divided by 1024,
        // followed by a decoded unit suffix.
        TextView adSizeTv = new TextView(mContext);
        adSizeTv.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 196)));
        adSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        adSizeTv.setText(appInfo.getSize() / 1024 + XorStringDecoder.decodeXor(new byte[]{}, 107));
        adSizeTv.setLines(1);
        statsLayout.addView(adSizeTv);
        return statsLayout;
    }

    /**
     * Written by the three reason-text listeners and read by showDislikeDialog. The last click
     * decides which reason the dialog opens with.
     */
    private int reasonType;

    /**
     * Shows the feedback dialog for the current adInfo with the reason index stored in reasonType.
     */
    private void showDislikeDialog() {
        if (adInfo == null) {
            return;
        }

        // A finishing Activity cannot host a new dialog, so the method returns early instead of
        // attempting to show one.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }

        // A null adParams gives an empty source string to the dialog.
        dislikeDialog = new DislikeDialog(this.getContext(), adInfo, adParams == null ? "" : adParams.getSourceAppend());
        if (dislikeDialog.isShowing()) {
            return;
        }

        // Any exception from showing the dialog is logged and not rethrown, so the click handler
        // that called this method does not fail.
        try {
            dislikeDialog.showDialog(reasonType);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * The source comes from the first match in this order: download info for app ads, then show
     * info, then image info. A null or unmatched ad gives an empty string.
     */
    public String getAdSource(AdInfo originData) {
        if (originData != null) {
            if (AdTypeChecker.isAppAd(originData)) {
                return originData.getDownloadInfo().getSource();
            } else if (originData.getShowInfo() != null) {
                return originData.getShowInfo().getSource();
            } else if (originData.getImageInfo() != null) {
                return originData.getImageInfo().getSource();
            }
        }

        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The superclass value is the starting point, and this view adds the alpha percent
        // measured on buttonData.
        String btnAlpha = super.getBtnAlpha();
        // When the superclass value is empty or equals one fixed decoded value, it is replaced by
        // this view's alpha alone.
        if (XorStringDecoder.decodeXor(new byte[]{}, 97).equals(btnAlpha) ||
                TextUtils.isEmpty(btnAlpha)) {
            btnAlpha = String.valueOf(ViewExposureUtils.getSelfAlphaPercent(buttonData));
        } else {
            // Otherwise this view's alpha is appended after a decoded separator, so both values
            // appear in order.
            btnAlpha += XorStringDecoder.decodeXor(new byte[]{}, 215) + ViewExposureUtils.getSelfAlphaPercent(buttonData);
        }
        return btnAlpha;
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Builds the component description for buttonData and no other view.
        return AdUtils.buildViewJson(buttonData);
    }

    @Override
    public String getBtnCoordinate() {
        // Follows the same pattern as getBtnAlpha: the value from the superclass is used when
        // present, and buttonData's rectangle is added to it.
        String btnPva = super.getBtnCoordinate();
        if (TextUtils.isEmpty(btnPva)) {
            btnPva = ViewExposureUtils.getViewRectString(buttonData);
        } else {
            // A decoded separator joins the inherited coordinates and buttonData's rectangle.
            btnPva += XorStringDecoder.decodeXor(new byte[]{}, 199) + ViewExposureUtils.getViewRectString(buttonData);
        }
        return btnPva;
    }

    /**
     * Fills the shared static sizes from this instance's density. Each size is its dp value times
     * density, then converted by dip2px.
     */
    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        // With density 1.5, gap4dp is dip2px(6), so the nominal dp values grow with density before
        // pixel conversion.
        gap3dp = DensityUtils.dip2px(mContext, 3 * density);
        gap4dp = DensityUtils.dip2px(mContext, 4 * density);
        gap5dp = DensityUtils.dip2px(mContext, 5 * density);
        gap6dp = DensityUtils.dip2px(mContext, 6 * density);
        gap8dp = DensityUtils.dip2px(mContext, 8 * density);

        gap8_67dp = DensityUtils.dip2px(mContext, 8.67f * density);
        gap10dp = DensityUtils.dip2px(mContext, 10 * density);
        gap12dp = DensityUtils.dip2px(mContext, 12 * density);
        gap13dp = DensityUtils.dip2px(mContext, 13 * density);
        DensityUtils.dip2px(mContext, 16 * density);
        size37dp = DensityUtils.dip2px(mContext, 37 * density);
        size44dp = DensityUtils.dip2px(mContext, 44 * density);
        size50dp = DensityUtils.dip2px(mContext, 50 * density);
        size53dp = DensityUtils.dip2px(mContext, 53 * density);
        size60dp = DensityUtils.dip2px(mContext, 60 * density);
        size66dp = DensityUtils.dip2px(mContext, 66 * density);
        size71dp = DensityUtils.dip2px(mContext, 71 * density);
        size98dp = DensityUtils.dip2px(mContext, 98 * density);
        size100dp = DensityUtils.dip2px(mContext, 100 * density);
        size144dp = DensityUtils.dip2px(mContext, 144 * density);
        size212dp = DensityUtils.dip2px(mContext, 212 * density);
        size783dp = DensityUtils.dip2px(mContext, 783 * density);
    }
}
