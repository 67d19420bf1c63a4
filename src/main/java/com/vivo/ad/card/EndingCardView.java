/*
 * Builds an ad ending card in code: an app icon, a one-line title, a description of up to two
 * lines, a row with score, download count and optional app size, an install button, and in
 * landscape a hidden FiveElementView pinned to the bottom. initViews runs once from the
 * constructor and stacks each row under the one before it through generated ids and RelativeLayout
 * BELOW rules, so each id must be set before the next row's rule uses it. isLandscape reads the
 * current configuration on every call, so margins, corner shape and whether the five-element row
 * exists are settled at construction. bindAd, setBtnText, showFiveElement and setClickListener
 * each store the AdInfo in adModel, which the five-element checks read later. A tap on the card
 * builds an AdConfig from the last recorded touch-up coordinates and hands it to the caller's
 * ClickCallback.
 */
package com.vivo.ad.card;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdReportModel;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.ButtonClickView;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.ViewUtils;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
    private ButtonClickView installView;
    private Context context;
    private IconView iconView;
    private TextView titleView;
    private TextView descView;
    private View downloadDivider;
    private TextView downloadCountView;
    /**
     * View-relative (touchX, touchY) and screen-relative (raw) coordinates of the last ACTION_UP;
     * the card's click listener reads them to build its AdConfig.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;
    private TextView appSizeView;
    /**
     * Kept as a field because setDesc changes its top margin after layout, once the description's
     * line count is known.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams btnInnerParams;
    private LinearLayout btnLayout;
    private LinearLayout scoreLayout;
    private View scoreDivider;
    private TextView scoreText;
    private ImageView scoreIcon;
    /**
     * Created only when the card is built in landscape; stays null in portrait.
     */
    private FiveElementView fiveElementView;
    /**
     * The last ad passed to any binding method; null until one of them runs.
     */
    private AdInfo adModel;
    private String extraText = StringDecryptor.decode(new byte[]{}, 171);
    private String spareText = XorStringDecoder.decode(new byte[]{}, 124);
    private String reserveText = StringDecryptor.decode(new byte[]{}, 214);

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    public ButtonClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public FiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait or when the ad is not a five-element type, so callers must
        // check for null before using the result.
        return (isLandscape() && AdTypeChecker.isFiveElementType(adModel)) ? fiveElementView : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent runs, because that is where the
        // framework turns the up event into a click, so the click listener sees this tap's
        // position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setAppSize(long size) {
        try {
            // Integer division drops the remainder, e.g. 1536100 / 1024 gives 1500. The size text
            // and the divider before it both start GONE in initViews and become visible together
            // only here.
            appSizeView.setText(size / 1024 + XorStringDecoder.decode(new byte[]{}, 141));
            appSizeView.setVisibility(VISIBLE);
            downloadDivider.setVisibility(VISIBLE);
        } catch (Exception ignored) {
        }
    }

    public void setBtnClick(ClickCallback clickCallback) {
        installView.setOnAWClickListener(clickCallback);
    }

    public void setBtnText(AdInfo adModel) {
        // Stored here as well as in bindAd, so the five-element checks use whichever ad was set
        // last.
        this.adModel = adModel;
        installView.setText(adModel);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // The line count is only known after layout, so the button margin is adjusted in a
        // listener that fires on the next layout pass.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A two-line description gets a 23dp gap above the button row; a single line gets
                // the 42dp default set in initViews.
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, descView.getLineCount() > 1 ? (float) 23 : (float) 42);
                btnLayout.setLayoutParams(btnLayoutParams);
                // Removed after the first pass so later layouts don't reapply it; each setDesc
                // call adds a new listener of its own.
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setScore(float score) {
        // Float formatting keeps a decimal, e.g. 4.5f shows "4.5" and 4f shows "4.0".
        scoreText.setText(String.valueOf(score));
    }

    public void setScoreState(boolean isShow) {
        scoreLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initViews(Context context) {
        this.context = context;

        int iconSize = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // The icon sits 50dp from the top in landscape and 32dp in portrait.
        iconParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50F : 32F);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new IconView(this.context, 14);
        // The id must exist before the title's BELOW rule refers to it.
        iconView.setId(ViewUtils.generateId());
        addView(iconView, iconParams);

        // Title and description share the same side margins: 43dp in landscape, 28dp in portrait.
        int titleMargin = DensityUtils.dip2px(this.context, isLandscape() ? 43 : 28);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = titleMargin;
        textParams.rightMargin = titleMargin;
        textParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33F);
        textParams.addRule(CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(this.context);
        titleView.setId(ViewUtils.generateId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, textParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = titleMargin;
        descParams.rightMargin = titleMargin;
        descParams.bottomMargin = DensityUtils.dip2px(context, 10F);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(CENTER_HORIZONTAL);
        descView = new TextView(context);
        descView.setId(ViewUtils.generateId());
        // Two lines at most, which matches the single or multi-line test in setDesc.
        descView.setMaxLines(2);
        // Adds 10 pixels of extra spacing between lines with a multiplier of 1.
        descView.setLineSpacing(10F, 1F);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);

        RelativeLayout.LayoutParams downloadCountParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same params object is set on the row and passed again to addView below; the row sits
        // under the description.
        downloadCountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        downloadCountParams.addRule(RelativeLayout.BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(ViewUtils.generateId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(downloadCountParams);

        Bitmap scoreLogoBitmap = BitmapLoader.loadBitmap(context, XorStringDecoder.decode(new byte[]{}, 15));
        scoreIcon = new ImageView(context);
        int logoSize = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams scoreLogoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        scoreIcon.setImageBitmap(scoreLogoBitmap);
        scoreLayout.addView(scoreIcon, scoreLogoParams);

        scoreText = new TextView(context);
        scoreText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 77)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(context, 1), 0, 0, 0);
        scoreLayout.addView(scoreText, scoreTextParams);

        // Both dividers in the row share this size: 1dp wide, 8dp high, with 6dp on each side.
        int dividerHeight = DensityUtils.dip2px(context, 8);
        int dividerMargin = DensityUtils.dip2px(context, 6);
        scoreDivider = new View(context);
        scoreDivider.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 202)));
        LinearLayout.LayoutParams scoreDividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), dividerHeight);
        scoreDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(scoreDivider, scoreDividerParams);

        downloadCountView = new TextView(context);
        downloadCountView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 85)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable drawable = BitmapLoader.loadDrawable(context, XorStringDecoder.decode(new byte[]{}, 35));
        // The loader may return null, in which case the count is shown with no leading drawable.
        if (drawable != null) {
            // The drawable's own width and height are passed through dip2px, so they are scaled as
            // if they were dp values.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2));
        }
        scoreLayout.addView(downloadCountView);

        downloadDivider = new View(context);
        downloadDivider.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 225)));
        // Hidden until setAppSize shows it together with the size text.
        downloadDivider.setVisibility(GONE);
        LinearLayout.LayoutParams downloadDividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), dividerHeight);
        downloadDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(downloadDivider, downloadDividerParams);

        appSizeView = new TextView(context);
        appSizeView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 103)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, downloadCountParams);

        int btnMargin = DensityUtils.dip2px(context, 22);
        int btnLandscapeMargin = DensityUtils.dip2px(context, 37);
        btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A 48dp-high button row that spans the card's width minus the side margins.
        btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 48));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        // Side margins are 37dp in landscape and 22dp in portrait; the bottom margin is 22dp in
        // both.
        btnLayoutParams.leftMargin = isLandscape() ? btnLandscapeMargin : btnMargin;
        btnLayoutParams.rightMargin = !isLandscape() ? btnMargin : btnLandscapeMargin;
        btnLayoutParams.bottomMargin = btnMargin;
        // Default gap under the score row, which setDesc may reduce to 23dp for a two-line
        // description.
        btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42);
        btnInnerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        installView = new ButtonClickView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(ViewUtils.generateId());
        installView.initStyle();
        btnLayout.addView(installView, btnInnerParams);
        addView(btnLayout, btnLayoutParams);

        if (isLandscape()) {
            // -2 is WRAP_CONTENT; the row is pinned to the bottom with 22dp margins and stays
            // hidden until showFiveElement.
            LayoutParams fiveElementParams = new LayoutParams(-2, -2);
            fiveElementParams.bottomMargin = btnMargin;
            fiveElementParams.leftMargin = btnMargin;
            fiveElementParams.rightMargin = btnMargin;
            fiveElementParams.addRule(ALIGN_PARENT_LEFT);
            fiveElementParams.addRule(ALIGN_PARENT_RIGHT);
            fiveElementParams.addRule(ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(context);
            addView(fiveElementView, fiveElementParams);
            fiveElementView.setVisibility(GONE);
        }

        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(Color.WHITE);
        int cornerRadius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            // The radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // in landscape only the two left corners are rounded by 30dp and the right ones stay
            // square.
            cardBackground.setCornerRadii(new float[]{(float) cornerRadius, (float) cornerRadius, 0f, 0f, 0f, 0f, (float) cornerRadius, (float) cornerRadius});
        } else {
            cardBackground.setCornerRadius((float) cornerRadius);
        }
        setBackground(cardBackground);
    }

    /**
     * Stores the ad, then passes the title, install button and this card to AdViewHelper, choosing
     * the corner type and the last int by orientation (2 in landscape, 0 in portrait).
     */
    public void bindAd(AdInfo adModel, String posId) {
        this.adModel = adModel;
        AdViewHelper.applyAdViewsWithStyle(
                context,
                adModel,
                titleView,
                posId,
                installView,
                this,
                isLandscape() ? BackgroundDrawables.CornerType.LANDSCAPE : BackgroundDrawables.CornerType.PORTRAIT,
                isLandscape() ? 2 : 0);
    }

    /**
     * Sets the text directly rather than through setDesc, so the button row's top margin is not
     * recomputed for it.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatter.format(
                StringDecryptor.decode(new byte[]{}, 145),
                StringDecryptor.decode(new byte[]{}, 2),
                XorStringDecoder.decode(new byte[]{}, 5),
                StringDecryptor.decode(new byte[]{}, 192)));
    }

    /**
     * Read on each call, with no cached value.
     */
    private boolean isLandscape() {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Stores the ad in every case, but binds and shows the row only in landscape for a
     * five-element ad; otherwise the row stays as it was.
     */
    public void showFiveElement(AdInfo adModel, String posId) {
        this.adModel = adModel;
        if (isLandscape() && AdTypeChecker.isFiveElementType(adModel)) {
            fiveElementView.bindAd(adModel, posId);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    public void loadIcon(byte[] iconData, File iconFile) {
        iconView.loadImage(iconData, iconFile);
    }

    /**
     * The icon receives the listener directly, while taps elsewhere on the card go through the
     * OnClickListener set below.
     */
    public void setClickListener(AdInfo adModel, final ClickCallback listener) {
        this.adModel = adModel;
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A plain config is made first so that if building the full one throws, the
                    // listener is still called with that plain config.
                    AdConfig adConfig = new AdConfig();
                    try {
                        adConfig = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, AdReportModel.AdReportListener.DEFAULT)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJumpInfo(NativeManager.getInstance().handlerJump(v));
                        AdUtils.fillClickStatus(v, adConfig);
                    } catch (Throwable t) {
                        //ignore
                    }
                    listener.onClick(v, adConfig);
                }
            }
        });
        // Checks the ad stored a few lines above; the five-element row then forwards its clicks to
        // the same listener.
        if (isLandscape() && AdTypeChecker.isFiveElementType(this.adModel)) {
            this.fiveElementView.setOnADWidgetClickListener(listener);
        }
    }
}
