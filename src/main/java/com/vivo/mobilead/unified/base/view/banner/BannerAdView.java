/*
 * Renders one banner ad as a fixed-size card and reports the card's geometry for exposure
 * tracking. bindAd drives everything: it stores the ad, rebuilds the child views in initViews,
 * then picks one of four layouts (default, rating, screenshot background or text only) from the
 * ad's flags and screenshots. After that it adds the close button and lets optional widgets from
 * the ad data take over from the plain button and close icon. All clicks go to the inherited
 * bannerClickListener: card and icon taps as ad clicks, button or widget taps as widget clicks,
 * and close taps as onClose. The ViewTrackable getters read back positions, alpha and overlap of
 * the card, its button and its close icon.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ImageSpec;
import com.vivo.ad.view.CloseWidgetView;
import com.vivo.ad.view.GifImageView2;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ViewTrackable;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.AttributeClickView;
import com.vivo.mobilead.unified.base.view.click.BaseClickableAdView;
import com.vivo.mobilead.unified.base.view.click.SafeClickJumpView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewExposureUtils;

import java.io.File;
import java.util.List;

/**
 * Fields such as bannerClickListener, rawDownX, touchX, titleView, sourceAppend and adView, and
 * the method addAdView, come from BaseAdView, so their values and effects depend on that
 * superclass.
 */
public class BannerAdView extends BaseAdView implements S8View, ViewTrackable {

    private String decodedTextA = XorStringDecoder.decodeXor(new byte[]{}, 252);
    private String decodedTextB = XorStringDecoder.decodeXor(new byte[]{}, 19);
    private String decodedTextC = XorStringDecoder.decodeXor(new byte[]{}, 90);

    /**
     * The ad given to the latest bindAd call; the click callbacks read it through getAdItem at
     * click time, so each click reports the ad currently shown.
     */
    private AdInfo adItem;
    /**
     * Each bindAd recreates these views: initViews builds the shared ones, the build methods make
     * contentContainer and ratingView, and the bind helpers make the close and widget views.
     * Nothing here survives a rebind unchanged.
     */
    private SafeClickJumpView iconView;
    private RelativeLayout contentContainer;
    private TextView titleView2;
    private ImageView brandIcon;
    private TextView scoreView;
    private TextView downloadCountView;
    private RatingView ratingView;
    private ImageView starIcon;
    private TextView descView2;
    private TextView tipView;
    private TextView sizeView;
    private TextView sourceText;
    private RelativeLayout actionContainer;
    /**
     * The plain call-to-action button inside actionContainer; each layout sets its text from the
     * ad, and the getBtn tracking getters measure this view.
     */
    private BaseClickableAdView interactionView;
    /**
     * Optional extra button, created only when the ad's ImageSpec has a max size; once it is
     * added, the plain button's listener is cleared.
     */
    private AttributeClickView widgetView;
    private RelativeLayout closeContainer;
    private CloseWidgetView closeWidgetView;
    private ImageView closeIcon;
    /**
     * Shared by the plain button, the optional widget and AdViewBinder; it forwards widget clicks
     * with the current ad and the AdConfig the clicked view built, and does nothing while no
     * listener is set.
     */
    private final ClickCallback widgetClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdConfig adConfig) {
            if (bannerClickListener != null) {
                bannerClickListener.onWidgetClick(view, getAdItem(BannerAdView.this), adConfig);
            }
        }
    };
    /**
     * Given to the plain close icon and, when one is created, to the close widget; after
     * bindCloseWidget only one of them holds it.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bannerClickListener != null) {
                bannerClickListener.onClose();
            }
        }
    };

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds no children itself; bindAd creates them.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the old children and recreates the shared views. It must run before any build method,
     * because those read the iconView and actionContainer ids and reuse titleView2, descView2 and
     * interactionView.
     */
    private void initViews(Context context) {
        removeAllViews();
        // A tap anywhere on the card is reported as an ad click with ClickSource.VIEW and the
        // touch coordinates held by the superclass.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    AdConfig config = new AdConfig();
                    // Each step reassigns config, so if a later step throws, the last config that
                    // was built is still sent. If create itself throws, the empty AdConfig from
                    // the line above is used, and the click is reported either way.
                    try {
                        config = AdConfig.create(rawDownX, rawDownY, touchX, touchY,
                                false, AdConfig2.ClickSource.VIEW);
                        config = config.withJumpInfo(NativeManager.a().handlerJump(v));
                        config = config.withArea(NativeManager.a().getArea(v));
                        AdUtils.fillClickStatus(v, config);
                    } catch (Throwable e) {
                    }
                    bannerClickListener.onAdClick(v, getAdItem(BannerAdView.this), config);
                }
            }
        });
        // Card background with a corner radius of 16 and a color string from XorStringDecoder; the
        // background layout draws its own rounded root on top of it.
        setBackground(BackgroundDrawables.createRoundedBackground(getContext(),
                16f, XorStringDecoder.decodeXor(new byte[]{}, 49)));
        // App icon, 60 dp square, 15 dp from the left and 14 dp from top and bottom; 14 + 60 + 14
        // = 88 dp fits inside the 90 dp default height.
        iconView = new SafeClickJumpView(context, DensityUtils.dip2px(context, 15f));
        int logoLenOrWid = DensityUtils.dip2px(context, 60f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(logoLenOrWid, logoLenOrWid);
        int margin = DensityUtils.dip2px(context, 14f);
        lp.leftMargin = DensityUtils.dip2px(context, 15f);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        iconView.setLayoutParams(lp);
        // A generated id is required because the center column's RIGHT_OF rule points at it.
        iconView.setId(ViewUtils.generateId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Taps on the icon count as ad clicks, not widget clicks, and use the AdConfig the icon
        // itself supplies.
        iconView.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdConfig adConfig) {
                if (bannerClickListener != null) {
                    bannerClickListener.onAdClick(view, getAdItem(BannerAdView.this), adConfig);
                }
            }
        });
        // Bold single-line title that ellipsizes at the end; all four layouts use it, and the
        // background layout later recolors it white.
        titleView2 = new TextView(context);
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView2.setTextColor(Color.BLACK);
        titleView2.setTypeface(Typeface.DEFAULT_BOLD);
        titleView2.setSingleLine();
        titleView2.setEllipsize(TextUtils.TruncateAt.END);
        // Small 8 by 9 dp mark placed before the score in the default layout's info row.
        brandIcon = new ImageView(context);
        LinearLayout.LayoutParams brandLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8f),
                DensityUtils.dip2px(context, 9f));
        brandLp.rightMargin = DensityUtils.dip2px(context, 3f);
        brandIcon.setImageDrawable(BitmapLoader.loadDrawable(context,
                XorStringDecoder.decodeXor(new byte[]{}, 12)));
        brandIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        brandIcon.setLayoutParams(brandLp);
        scoreView = new TextView(context);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        scoreView.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 38)));
        scoreView.setSingleLine();
        scoreView.setIncludeFontPadding(false);
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        downloadCountView.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 212)));
        downloadCountView.setSingleLine();
        downloadCountView.setAlpha(0.7f);
        downloadCountView.setIncludeFontPadding(false);
        // Star drawn after the download count in the default layout's info row.
        starIcon = new ImageView(context);
        starIcon.setImageDrawable(BitmapLoader.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 45)));
        LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.4f));
        starLp.leftMargin = DensityUtils.dip2px(context, 4.3f);
        starIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        starIcon.setLayoutParams(starLp);
        // Secondary line at 50% alpha; every layout fills it from getAdTitle, and the background
        // layout raises its alpha back to 1.
        descView2 = new TextView(context);
        descView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        descView2.setTextColor(Color.BLACK);
        descView2.setAlpha(0.5f);
        descView2.setSingleLine();
        descView2.setEllipsize(TextUtils.TruncateAt.END);
        // tipView, sizeView and sourceText are created for every ad but placed only by
        // buildRatingLayout.
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tipView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 231)));
        tipView.setSingleLine();
        tipView.setAlpha(0.5f);
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 207)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);
        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        sourceText.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 37)));
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);
        // Right-aligned, vertically centered holder for the action button, 15 dp from the right
        // edge; its id anchors the center column's LEFT_OF rule. The background and text layouts
        // replace these params when they add it.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        interactionView = new BaseClickableAdView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        interactionView.setLayoutParams(textParams);
        actionContainer.setId(ViewUtils.generateId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 15f);
        actionContainer.setLayoutParams(layoutParams);
        // The plain button starts with widgetClickListener; bindInteractionWidget may clear it
        // later.
        actionContainer.addView(interactionView);
        interactionView.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Default layout: icon on the left, a column of title, info row and description in the middle,
     * button on the right. The info row shows score and download text only for ads that have
     * download info and are not banner style.
     */
    private void buildDefaultLayout(AdInfo adInfo) {
        Context context = getContext();
        contentContainer = new RelativeLayout(context);
        // addView with explicit width and height gives the container pixel sizes from
        // getDefaultWidth and getDefaultHeight, so the card size does not follow the parent.
        addView(contentContainer, getDefaultWidth(), getDefaultHeight());

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clp.leftMargin = DensityUtils.dip2px(context, 10f);
        clp.rightMargin = DensityUtils.dip2px(context, 11f);
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF and LEFT_OF hold the column between icon and button, so a long title ellipsizes
        // instead of running under them.
        clp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        clp.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout infoContainer = new LinearLayout(context);
        infoContainer.setGravity(Gravity.CENTER_VERTICAL);
        infoContainer.setOrientation(LinearLayout.HORIZONTAL);
        infoContainer.addView(brandIcon);
        infoContainer.addView(scoreView);
        View divider = new View(context);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f));
        dividerLp.leftMargin = DensityUtils.dip2px(context, 7f);
        dividerLp.rightMargin = DensityUtils.dip2px(context, 7f);
        dividerLp.topMargin = DensityUtils.dip2px(context, 0.33f);
        divider.setLayoutParams(dividerLp);
        divider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 37)));
        divider.setAlpha(0.7f);
        infoContainer.addView(divider);
        infoContainer.addView(downloadCountView);
        infoContainer.addView(starIcon);
        center.addView(titleView2);
        int topMargin = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = topMargin;
        center.addView(infoContainer, textParams);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = topMargin;
        center.addView(descView2, descParams);

        // The binder receives the column, the ad, the current titleView and widgetClickListener,
        // and its return value becomes the new titleView.
        titleView = AdViewBinder.bind(
                getContext(), center,
                adInfo, titleView, widgetClickListener
        );
        // RelativeLayout resolves the column's RIGHT_OF and LEFT_OF rules by sibling id, so the
        // icon, column and button only need to be children of the same container.
        contentContainer.addView(iconView);
        contentContainer.addView(center, clp);
        contentContainer.addView(actionContainer);
        // The load runs asynchronously; the icon stays blank until loadImageInto posts the result.
        loadImageInto(iconView, AdInfoUtils.getAdContent(adInfo));

        // The image-info subtitle becomes the title text through AdViewHelper; without image info
        // titleView2 gets no text here.
        AdAppInfo data = adInfo.getImageInfo();
        if (data != null) {
            AdViewHelper.applyIconTextForAd(getContext(), adInfo, titleView2, data.getSubtitle());
        }
        AppInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            // Banner-style ads hide the whole info row even when download info exists.
            if (adInfo.isBannerStyle()) {
                infoContainer.setVisibility(View.GONE);
            } else {
                // String.valueOf prints the raw score, so a score of 4.5 reads 4.5, with no
                // rounding.
                scoreView.setText(String.valueOf(downloadInfo.getScore()));
                downloadCountView.setText(buildInfoText(downloadInfo));
            }
        } else {
            infoContainer.setVisibility(View.GONE);
        }
        descView2.setText(getAdTitle(adInfo));

        // reset, prepare, then setText closes every layout; setText takes the whole ad, so the
        // button label follows the ad's own data.
        interactionView.reset();
        interactionView.prepare();
        interactionView.setText(adInfo);
    }

    /**
     * Rating layout, used when AdTypeChecker.isSpecialLayout holds for an interactive, banner-type
     * or banner-style ad. It shows a title, a row of tip and size, and a row of source name,
     * divider and RatingView.
     */
    private void buildRatingLayout(AdInfo adInfo) {
        Context context = getContext();
        contentContainer = new RelativeLayout(context);
        addView(contentContainer, getDefaultWidth(), getDefaultHeight());

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clp.leftMargin = DensityUtils.dip2px(context, 10f);
        clp.rightMargin = DensityUtils.dip2px(context, 11f);
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        clp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        clp.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        // Tip, divider and size row; hidden when there is no download info or the ad is banner
        // style.
        LinearLayout optionsContainer = new LinearLayout(context);
        optionsContainer.setGravity(Gravity.CENTER_VERTICAL);
        optionsContainer.setOrientation(LinearLayout.HORIZONTAL);
        optionsContainer.addView(tipView);
        View divider = new View(context);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 10f));
        dividerLp.leftMargin = DensityUtils.dip2px(context, 7f);
        dividerLp.rightMargin = DensityUtils.dip2px(context, 7f);
        divider.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 197)));
        divider.setLayoutParams(dividerLp);
        optionsContainer.addView(divider);
        optionsContainer.addView(sizeView);

        LinearLayout countContainer = new LinearLayout(context);
        countContainer.setOrientation(LinearLayout.HORIZONTAL);
        countContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 lets the source name take the spare width and ellipsize, while the divider and
        // the rating view keep weight 0 and their own sizes.
        LinearLayout.LayoutParams sourceLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sourceLp.weight = 1;
        countContainer.addView(sourceText, sourceLp);
        View divider2 = new View(context);
        int margin = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams dividerLp2 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f));
        dividerLp2.leftMargin = margin;
        dividerLp2.rightMargin = margin;
        dividerLp2.weight = 0;
        divider2.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 104)));
        countContainer.addView(divider2, dividerLp2);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countLp.weight = 0;
        // Created here rather than in initViews, so ratingView stays null until the first rating
        // layout and is replaced on each rebind that uses this layout.
        ratingView = new RatingView(getContext());
        ratingView.setStyle(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 58)), 9);
        ratingView.setId(ViewUtils.generateId());
        countContainer.addView(ratingView, countLp);

        center.addView(titleView2);
        int topMargin = DensityUtils.dip2px(context, 4f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = topMargin;
        center.addView(optionsContainer, textParams);
        LinearLayout.LayoutParams desc2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        desc2Params.topMargin = topMargin;
        center.addView(countContainer, desc2Params);

        titleView = AdViewBinder.bind(
                getContext(), center,
                adInfo, titleView, widgetClickListener
        );
        contentContainer.addView(iconView);
        contentContainer.addView(center, clp);
        contentContainer.addView(actionContainer);
        loadImageInto(iconView, AdInfoUtils.getAdContent(adInfo));

        AppInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            if (adInfo.isBannerStyle()) {
                optionsContainer.setVisibility(View.GONE);
            } else {
                // Example: if the prefix plus the tip comes to 12 characters, only the first 8 are
                // shown. A null or empty tip leaves tipView without text.
                String tip = downloadInfo.getTipText();
                if (!TextUtils.isEmpty(tip)) {
                    tip = XorStringDecoder.decodeXor(new byte[]{}, 207) + tip;
                    if (tip.length() > 8) {
                        tip = tip.substring(0, 8);
                    }
                    tipView.setText(tip);
                }
                // size in KB, shown as at least 1
                int size = (int) (downloadInfo.getSize() / 1024);
                if (size <= 0) {
                    size = 1;
                }
                sizeView.setText(size + StringDecryptor.decrypt2(new byte[]{}, 195));
                sourceText.setText(downloadInfo.getSourceName());
                // This layout takes the title from the download info's title, not from the
                // image-info subtitle the other layouts use, and only for non-banner-style ads.
                AdViewHelper.applyIconTextForAd(getContext(), adInfo, titleView2, downloadInfo.getTitle());
            }
        } else {
            optionsContainer.setVisibility(View.GONE);
        }
        // Runs for every ad in this layout, even when download info is missing; sourceAppend comes
        // from the superclass.
        ratingView.bindData(adInfo, sourceAppend);

        interactionView.reset();
        interactionView.prepare();
        interactionView.setText(adInfo);
    }

    /**
     * Background layout for non-interactive ads with at least one screenshot. A rounded
     * FrameLayout root holds a 52 dp strip with title, description and button, and the first
     * screenshot serves as backdrop.
     */
    private void buildBackgroundLayout(AdInfo adInfo) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        root.setBackground(BackgroundDrawables.createRoundedBackground(context,
                16f, StringDecryptor.decrypt2(new byte[]{}, 144)));
        addView(root, rootLp);

        contentContainer = new RelativeLayout(context);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        // White bold text with a drop shadow keeps the title readable over the screenshot; these
        // settings last only until the next initViews recreates the view.
        titleView2.setTextColor(Color.WHITE);
        titleView2.setTypeface(Typeface.DEFAULT_BOLD);
        titleView2.setShadowLayer(4, 0, 4, Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 197)));
        descView2.setTextColor(Color.WHITE);
        descView2.setTypeface(Typeface.DEFAULT_BOLD);
        descView2.setShadowLayer(4, 0, 4, Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 130)));
        // Undoes the 0.5 alpha that initViews set.
        descView2.setAlpha(1);
        center.addView(titleView2);
        center.addView(descView2);

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clp.leftMargin = DensityUtils.dip2px(context, 24f);
        int topMargin = DensityUtils.dip2px(context, 27f);
        clp.topMargin = topMargin;
        clp.bottomMargin = topMargin;
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        clp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The LEFT_OF anchor is added to this same container a few lines below, which keeps the
        // text column clear of the button.
        clp.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentContainer.addView(center, clp);

        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLp.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLp.rightMargin = DensityUtils.dip2px(context, 15f);
        contentContainer.addView(actionContainer, actionLp);

        interactionView.reset();
        interactionView.prepare();
        interactionView.setText(adInfo);

        AdAppInfo data = adInfo.getImageInfo();
        if (data != null) {
            AdViewHelper.applyIconTextForAd(getContext(), adInfo, titleView2, data.getSubtitle());

            // Only the first screenshot is used, and only if DiskCache already holds it; nothing
            // is downloaded here, so a cache miss leaves the plain rounded background.
            List<String> urls = data.getScreenshots();
            if (urls != null && !urls.isEmpty()) {
                String url = urls.get(0);
                Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // The unblurred bitmap goes behind the 52 dp strip at once, while a copy
                    // scaled to the card size is blurred and set on the root when blurBitmap calls
                    // back.
                    contentContainer.setBackground(new BitmapDrawable(bitmap));
                    Bitmap target = BitmapUtils.scaleBitmap(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blurBitmap(target, 1f, 50, new BitmapUtils.ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap) {
                            root.setBackground(new BitmapDrawable(bitmap));
                        }
                    });
                }
            }
        }
        descView2.setText(getAdTitle(adInfo));

        // The strip is the full default width but only 52 dp tall, centered vertically inside the
        // 90 dp root.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                DensityUtils.dip2px(context, 52f));
        lp.gravity = Gravity.CENTER_VERTICAL;
        root.addView(contentContainer, lp);
        // Unlike the other layouts, the binder gets the root rather than the text column.
        titleView = AdViewBinder.bind(
                getContext(), root,
                adInfo, titleView, widgetClickListener
        );
    }

    /**
     * Text-only layout for non-interactive ads without screenshots: title and description on the
     * left, button on the right, over the card's own background.
     */
    private void buildTextLayout(AdInfo adInfo) {
        Context context = getContext();
        contentContainer = new RelativeLayout(context);
        addView(contentContainer, getDefaultWidth(), getDefaultHeight());

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.addView(titleView2);
        center.addView(descView2);
        titleView = AdViewBinder.bind(
                getContext(), center,
                adInfo, titleView, widgetClickListener
        );

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 24 dp left inset and 27 dp above and below; with a 90 dp card, that leaves 36 dp of
        // height for the two text lines.
        clp.leftMargin = DensityUtils.dip2px(context, 24f);
        int topMargin = DensityUtils.dip2px(context, 27f);
        clp.topMargin = topMargin;
        clp.bottomMargin = topMargin;
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        clp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        clp.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentContainer.addView(center, clp);

        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLp.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLp.rightMargin = DensityUtils.dip2px(context, 15f);
        contentContainer.addView(actionContainer, actionLp);

        AdAppInfo data = adInfo.getImageInfo();
        if (data != null) {
            // Same title rule as the default layout: the image-info subtitle, or no title text
            // without image info.
            AdViewHelper.applyIconTextForAd(getContext(), adInfo, titleView2, data.getSubtitle());
        }
        descView2.setText(getAdTitle(adInfo));

        interactionView.reset();
        interactionView.prepare();
        interactionView.setText(adInfo);
    }

    // Copies the bitmap clipped to a rounded rectangle of the given corner radius.
    private Bitmap roundCorners(Bitmap bitmap, float radius) {
        // ARGB_4444 keeps the alpha channel the transparent corners need, at 4 bits per channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Starts fully transparent, so pixels outside the rounded shape stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps the source pixels only where the rounded rectangle was drawn, which gives
        // the clipped copy; the input bitmap itself is only read.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }

    /**
     * Requests the image through ImageLoader and applies the result through post, which runs the
     * update on the view's UI thread; static images and GIFs arrive through separate callbacks.
     */
    private void loadImageInto(final GifImageView2 imageView, final String imageUrl) {
        ImageLoader.getInstance().loadImageWithListener(imageUrl, new ImageLoadListener2() {

            @Override
            public void onLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] gif, final File gifDisk) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // For GIFs the overlay color is set first, then the GIF bytes and the
                            // disk file go to the view.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 93)));
                            imageView.setGifData(gif, gifDisk);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the download text with a suffix appended, or a fixed fallback string when there is
     * no app info or its download text is null or empty.
     */
    private String buildInfoText(AppInfo appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadText())) {
            return appInfo.getDownloadText() + StringDecryptor.decrypt2(new byte[]{}, 186);
        }
        return XorStringDecoder.decodeXor(new byte[]{}, 221);
    }

    /**
     * Adds a 16 dp close icon, inside its own RelativeLayout, 8 dp from this view's left edge and
     * 2.33 dp from its top. It must run before bindCloseWidget, which resizes this icon and may
     * add a widget to closeContainer.
     */
    private void initCloseButton() {
        Context context = getContext();
        closeContainer = new RelativeLayout(context);
        closeIcon = new ImageView(context);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(context, 16f),
                DensityUtils.dip2px(context, 16f));
        closeIcon.setLayoutParams(closeLp);
        closeIcon.setImageDrawable(BitmapLoader.loadDrawable(context,
                StringDecryptor.decrypt2(new byte[]{}, 221)));
        closeIcon.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeLp2 = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int closeMarginLeft = DensityUtils.dip2px(context, 8f);
        int closeMarginTop = DensityUtils.dip2px(context, 2.33f);
        closeLp2.leftMargin = closeMarginLeft;
        closeLp2.topMargin = closeMarginTop;
        closeContainer.addView(closeIcon);
        addView(closeContainer, closeLp2);
    }

    /**
     * Rebuilds the whole card for a new ad, and the order matters. initViews comes first, the
     * chosen layout places actionContainer before bindInteractionWidget adds to it, and
     * initCloseButton must come before bindCloseWidget.
     */
    @Override
    public void bindAd(AdInfo adInfo, int clickType) {
        adItem = adInfo;
        initViews(getContext());
        // Interactive, banner-type or banner-style ads get a layout with the icon and button; the
        // rest are split by whether the image info holds any screenshot.
        if (adInfo.isInteractive() || adInfo.isBannerType() || adInfo.isBannerStyle()) {
            if (AdTypeChecker.isSpecialLayout(adInfo)) {
                buildRatingLayout(adInfo);
            } else {
                buildDefaultLayout(adInfo);
            }
        } else {
            boolean textOnly = true;
            AdAppInfo data = adInfo.getImageInfo();
            // Null image info, a null screenshot list and an empty list all lead to the text
            // layout.
            if (data != null && data.getScreenshots() != null && data.getScreenshots().size() > 0) {
                textOnly = false;
            }
            if (textOnly) {
                buildTextLayout(adInfo);
            } else {
                buildBackgroundLayout(adInfo);
            }
        }
        initCloseButton();
        bindInteractionWidget(adInfo);
        bindCloseWidget(adInfo);
        // adView is set to null, then addAdView is called with this view and the ad; both members
        // belong to BaseAdView.
        adView = null;
        addAdView(this, adInfo);
    }

    @Override
    public int getDefaultWidth() {
        // The card is capped at 360 dp, or at the screen's shorter side if that is smaller, minus
        // 15 dp on each side. If dip2px maps 360 dp to 1080 px and 15 dp to 45 px, a 1080 by 2400
        // screen gives min(1080, 1080) - 90 = 990 px.
        return Math.min(DensityUtils.dip2px(getContext(), 360f),
                (Math.min(DeviceDisplayUtils.getScreenWidth(), DeviceDisplayUtils.getScreenHeight()))
        ) - DensityUtils.dip2px(getContext(), 15f) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // A fixed 90 dp, whichever layout was chosen.
        return DensityUtils.dip2px(getContext(), 90f);
    }

    /**
     * Static accessor through which the listeners read adItem at click time rather than capturing
     * it when they are created.
     */
    public static AdInfo getAdItem(BannerAdView adView) {
        return adView.adItem;
    }

    /**
     * Gives callers that hold a BannerAdView access to the private rounding helper.
     */
    public static Bitmap roundCornersOf(BannerAdView adView, Bitmap bitmap, float radius) {
        return adView.roundCorners(bitmap, radius);
    }

    /**
     * Acts only when the ad builds a non-null ImageSpec. The plain button then gets the ad through
     * setAdInfo with 1, and the extra widget is added only when the spec has a max size.
     */
    private void bindInteractionWidget(AdInfo adInfo) {
        ImageSpec spec = adInfo.buildAdResult();
        if (spec != null) {
            // Detaches a widget left from an earlier bind before a new one may be added.
            if (widgetView != null) {
                actionContainer.removeView(widgetView);
            }
            interactionView.setAdInfo(adInfo, 1);
            if (spec.hasMaxSize()) {
                widgetView = new AttributeClickView(getContext());
                // From here on only the new widget forwards widget clicks, still through
                // widgetClickListener.
                interactionView.setOnAWClickListener(null);
                widgetView.setOnADWidgetClickListener(widgetClickListener);
                widgetView.setDataToView(spec);
                actionContainer.addView(widgetView);
            }
        }
    }

    /**
     * Driven by the ad's notice spec; without one, the close icon stays as initCloseButton left
     * it.
     */
    private void bindCloseWidget(AdInfo adInfo) {
        ImageSpec spec = adInfo.getAdNotice();
        if (spec != null) {
            closeWidgetView = new CloseWidgetView(getContext());
            ViewGroup.LayoutParams lp = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The resize applies only when the icon's params are RelativeLayout params: the icon
            // is centered and takes the spec's minimum width and height, with 16 as the fallback.
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLp = (RelativeLayout.LayoutParams) lp;
                relativeLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLp.width = spec.getMinWidthPxOr(getContext(), 16f);
                relativeLp.height = spec.getMinHeightPxOr(getContext(), 16f);
                closeIcon.setLayoutParams(relativeLp);
            }
            // With a max size the close widget takes over: the icon loses its listener and only
            // closeWidgetView calls onClose.
            if (spec.hasMaxSize()) {
                closeIcon.setOnClickListener(null);
                closeWidgetView.setDataToView(spec);
                closeWidgetView.setOnClickListener(closeClickListener);
                closeContainer.addView(closeWidgetView);
            }
        }
    }

    @Override
    public String getAdAlpha() {
        // Each tracking getter delegates to ViewExposureUtils; this one passes the card itself.
        return ViewExposureUtils.getViewPath(this);
    }

    @Override
    public String getAdAreaCover() {
        // This getter and getAdCoordinate pass the parent rather than the card, so their results
        // describe the container that holds the banner.
        return ViewExposureUtils.getOverlappingDescription((ViewGroup) getParent());
    }

    @Override
    public String getAdCoordinate() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            return ViewExposureUtils.getViewRectString((ViewGroup) parent);
        }
        // An empty string means the card has no ViewGroup parent.
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The button's alpha percent as text, while getCloseAlpha returns the same kind of figure
        // as an int.
        return String.valueOf(ViewExposureUtils.getSelfAlphaPercent(interactionView));
    }

    @Override
    public String getBtnCoordinate() {
        // Measures the plain button even when an AttributeClickView widget sits beside it in
        // actionContainer.
        return ViewExposureUtils.getViewRectString(interactionView);
    }

    @Override
    public int getCloseAlpha() {
        // Measures closeIcon even when a close widget has taken over its clicks.
        return ViewExposureUtils.getSelfAlphaPercent(closeIcon);
    }

    @Override
    public String getCloseAreaCover() {
        return ViewExposureUtils.getOverlappingDescription(closeIcon);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewExposureUtils.getViewRectString(closeIcon);
    }

}
