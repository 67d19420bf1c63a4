/*
 * Builds an app recommendation card as a vertical column centred in a RelativeLayout. The column
 * holds an icon, a title, a description, a hidden tag line, a score row with rating, download
 * count and size, an action button and a bottom bar. bindAd fills these from an AdInfo, and
 * bindDescText or showDefaultText later swap the description for the tag line. Touch handling
 * records the release position and touch state, which onClick packs into an AdConfig for the
 * callback from setBgClick. setScene must be called before bindAd because bindAd passes the scene
 * on, and a pre-draw listener styles the views once per attach after binding.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.ad.card.RatingView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.dislike.DialogListener;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdReportTypes;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.BottomBarView;
import com.vivo.mobilead.unified.base.view.click.ClickJumpBannerView;
import com.vivo.mobilead.unified.base.view.click.IntStyledClickView;
import com.vivo.mobilead.util.AdHybridHelper;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadAdapter;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * 横屏、竖屏都适用的应用推荐卡片
 */
public class AppCardView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {

    /**
     * Kept from initViews; bindAd reads it to choose the bottom bar's landscape or portrait style.
     */
    private Context mContext;
    /**
     * Set by bindAd and read by the pre-draw styling pass; null until bindAd runs.
     */
    private AdInfo adModel;

    private IntStyledClickView coverView;
    private TextView titleText;
    private LinearLayout.LayoutParams titleParams;
    private TextView descText;
    private LinearLayout.LayoutParams descParams;
    private TextView tagText;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private RatingView ratingBar;
    private TextView scoreText;
    private TextView downloadText;
    private TextView sizeText;
    private ClickJumpBannerView actionButton;
    private BottomBarView bottomBar;
    private LinearLayout contentLayout;

    /**
     * Set only on ACTION_UP in dispatchTouchEvent and holds the release position relative to this
     * view; onClick passes both values to AdConfig.create.
     */
    private int downX = 0;
    private int downScreenY = 0;

    /**
     * Screen-absolute release position, also recorded on ACTION_UP and passed first to
     * AdConfig.create.
     */
    private int downRawX = 0;
    private int downRawY = 0;

    private String firstExtraText = XorStringDecoder.decodeXor(new byte[]{},145);
    private String secondExtraText = StringDecryptor.decrypt(new byte[]{}, 250);
    private String thirdExtraText = StringDecryptor.decrypt(new byte[]{}, 174);

    /**
     * Collects start and end coordinates and the touch flag from onTouchEvent; the three
     * S1View/ClickStatusCallback getters read it back.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Y of the last ACTION_DOWN, compared on ACTION_UP to tell a vertical drag from a tap.
     */
    private float downY;
    /**
     * Marker looked up in the tag text; bindDescText appends it when absent and colours the text
     * around it.
     */
    private String tagMarker = StringDecryptor.decrypt(new byte[]{}, 150);
    /**
     * Title chosen in bindAd, reused by the pre-draw styling pass.
     */
    private String appName = "";
    private ClickCallback clickCallback;
    private String sourceTag;
    /**
     * Passed to AdHybridHelper.bindAdItemText in bindAd, so it must be set through setScene first;
     * defaults to 0.
     */
    private int scene;

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds the whole view tree once and keeps the children in fields, so bindAd and the tag
     * methods can fill or toggle them later.
     */
    private void initViews(final Context context) {
        mContext = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        coverView = new IntStyledClickView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        coverView.setLayoutParams(coverParams);
        contentLayout.addView(coverView);

        titleText = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleText.setLayoutParams(titleParams);
        titleText.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine();
        titleText.setIncludeFontPadding(false);
        Typeface typeFace = Typeface.create(XorStringDecoder.decodeXor(new byte[]{}, 194), Typeface.NORMAL);
        titleText.setTypeface(typeFace);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);

        contentLayout.addView(titleText);

        descText = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descText.setLayoutParams(descParams);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descText.setMaxLines(2);
        // Max width is fixed at construction from the orientation at that moment: 480dp in
        // landscape, 300dp in portrait. Rotating later does not change it.
        descText.setMaxWidth(DensityUtils.dip2px(context, DeviceDisplayUtils.isLandscape(getContext()) ? 480 : 300));
        descText.setGravity(Gravity.CENTER);
        descText.setIncludeFontPadding(false);

        descText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 29)));
        contentLayout.addView(descText);
        // 默认tag标签
        tagText = new TextView(getContext());
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.gravity = Gravity.CENTER;
        tagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tagText.setLayoutParams(tagParams);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagText.setLines(1);
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        tagText.setTypeface(Typeface.DEFAULT_BOLD);
        tagText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Hidden until bindDescText or showDefaultText shows it. Each of those also hides
        // descText, so only one of the two lines takes space.
        tagText.setVisibility(GONE);
        contentLayout.addView(tagText, tagParams);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);

        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        contentLayout.addView(scoreLayout, scoreParams);

        ratingBar = new RatingView(context);
        LinearLayout.LayoutParams ratingBarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are applied to scoreText, not ratingBar, giving a 3dp gap between the
        // stars and the numeric score.
        ratingBarParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 231)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Row order is stars, score, divider, download count, divider, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreText, ratingBarParams);

        View line1 = new View(context);
        View line2 = new View(context);
        // Both dividers share this one params object: 1dp wide, 8dp tall, with 5dp side margins.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 176)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 183)));

        downloadText = new TextView(context);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 37)));
        Drawable bmp = BitmapLoader.loadDrawable(context, XorStringDecoder.decodeXor(new byte[]{}, 118));
        // If the drawable cannot be loaded, the download count shows without an icon.
        if (bmp != null) {
            // The drawable's own size values are treated as dp and converted. For example, a
            // minimum width of 12 becomes about 36px at density 3.
            bmp.setBounds(0, 0, DensityUtils.dip2px(context, bmp.getMinimumWidth()), DensityUtils.dip2px(context, bmp.getIntrinsicHeight()));
            downloadText.setCompoundDrawables(bmp, null, null, null);
            downloadText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadText);
        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeText.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 89)));
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeText);
        // 交互Action，取消热区
        actionButton = new ClickJumpBannerView(context);
        // The button style is chosen once, from the orientation at construction.
        if (DeviceDisplayUtils.isLandscape(context)) {
            actionButton.applyLandscapeStyle();
        } else {
            actionButton.applyPortraitStyle();
        }
        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        actionParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        contentLayout.addView(actionButton, actionParams);

        bottomBar = new BottomBarView(context);
        contentLayout.addView(bottomBar);

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centres the column both ways inside the card.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, contentParams);
        // 卡片背景点击处理为普通点击事件
        setOnClickListener(this);
    }

    public void setDialogListener(DialogListener dialogListener) {

    }

    /**
     * Fills every child from model. Run it after setScene and before the first draw, so the
     * pre-draw pass sees adModel and appName.
     */
    public void bindAd(@NonNull AdInfo model, String sourceTag) {
        this.adModel = model;
        this.sourceTag = sourceTag;
        String url = AdInfoHelper.getIconUrl(model);
        Bitmap bitmap = null;
        // Icons whose URL has the given ending are fetched asynchronously by ImageLoader and
        // applied on the UI thread through post. Any other URL is read synchronously from
        // DiskCache.
        if (!TextUtils.isEmpty(url) && url.endsWith(StringDecryptor.decrypt(new byte[]{}, 96))) {
            ImageLoader.getInstance()
                    .loadImageWithListener(url, new ImageLoadAdapter() {
                        @Override
                        public void onSuccess(String key, final byte[] data, final File file) {
                            super.onSuccess(key, data, file);
                            AppCardView.this.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    coverView.setImageData(data, file);
                                }
                            });
                        }
                    });
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        // In the asynchronous branch bitmap is still null here, so the cover is cleared first; the
        // loaded data replaces it when the posted runnable runs.
        coverView.setImageBitmap(bitmap);

        // Non-app ads keep this value as the title; app ads with download info use the app name
        // instead.
        String name = AdInfoHelper.getDeepLinkUrl(model);
        if (AdTypeChecker.isAppAd(model)) {
            // 应用类型
            AppInfo appInfo = model.getDownloadInfo();
            if (appInfo != null) {
                name = appInfo.getAppName();
            }
        }
        appName = name;
        titleText.setText(appName);

        descText.setText(AdInfoHelper.getAdIconUrl(model));

        // -1 marks a missing score. It stays -1 when the model has no download info, which hides
        // the score row below.
        float score = -1;
        String downloadCount = "";
        long adSize = 0;

        AppInfo info = model.getDownloadInfo();
        if (info != null) {
            score = info.getScore();
            downloadCount = info.getDownloadCount();
            adSize = info.getSize();
        }

        if (AdTypeChecker.isAppAd(model)) {
            if (score == -1) {
                setLlScoreState(false);
            } else {
                // 评分
                setLlScoreState(true);
                ratingBar.setRating(score);
                setAppTextScore(score);
                // 下载量
                downloadText.setText(downloadCount);
                // 大小
                try {
                    // Bytes are divided by 1024 with integer division, e.g. 5,242,880 gives 5120,
                    // followed by a fixed unit suffix.
                    long size = adSize / 1024;
                    sizeText.setText(size + XorStringDecoder.decodeXor(new byte[]{}, 52));
                } catch (Exception ignored) {
                }
            }
        } else {
            // Non-app ads never show the score row.
            setLlScoreState(false);
        }

        actionButton.setText(model);
        AdHybridHelper.bindAdItemText(getContext(), scene, adModel, actionButton);
        bottomBar.bindAdInfo(adModel, true, sourceTag);
        bottomBar.bindSourceInfo(adModel, sourceTag);
        // The bottom bar style follows the orientation at bind time, unlike the button and
        // description, which are fixed in initViews.
        if (DeviceDisplayUtils.isLandscape(mContext)) {
            bottomBar.applyLandscapeStyle();
        } else {
            bottomBar.applyPortraitStyle();
        }
    }

    /**
     * 绑定标签文案
     */
    public void bindDescText(AdInfo adModel) {
        // Returns with nothing changed when the slot info, its item refs, or the first ref's name
        // is missing or empty; the tag line then stays hidden and descText stays visible.
        if (null == adModel.getSlotInfo() || null == adModel.getSlotInfo().getItemRefs()) {
            return;
        }
        List<AdItemRef> items = adModel.getSlotInfo().getItemRefs();
        if (null == items || items.size() <= 0) {
            return;
        }
        AdItemRef ref = items.get(0);
        if (null == ref || null == ref.getName() || ref.getName().isEmpty()) {
            return;
        }
        String name = ref.getName();

        // When the advertised package is already installed, the label is replaced. The first item
        // ref is also changed in place (index 10 and a new name), so anything reading that ref
        // later sees the changed values.
        if (null != adModel.getDownloadInfo() && null != adModel.getSlotInfo() &&
                AppJumpUtils.isPackageInstalled(getContext(), adModel.getDownloadInfo().getPackageName())) {
            name = XorStringDecoder.decodeXor(new byte[]{}, 207);
            ref.setIndex(10);
            ref.setName(XorStringDecoder.decodeXor(new byte[]{}, 73));
        }
        // Appending the marker makes indexOf find it, so the text splits into three coloured
        // spans.
        if (!name.contains(tagMarker)) {
            name = name + tagMarker;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        int index = name.indexOf(tagMarker);
        if (-1 == index) {
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 100)));
        // Three colours are used: text before the marker, the two characters starting at the
        // marker, and the rest to the end. For example, with the marker at index 5 of a
        // 9-character name, the spans are 0–5, 5–7 and 7–9.
        builder.setSpan(colorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        colorSpan = new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 153)));
        builder.setSpan(colorSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorSpan = new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 198)));
        builder.setSpan(colorSpan, index + 2, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagText.setText(builder);
        tagText.setVisibility(VISIBLE);
        descText.setVisibility(GONE);
    }

    /**
     * 显示默认文案
     */
    public void showDefaultText() {
        // Builds the default tag text from fixed strings with TextFormatter and shows it in place
        // of the description, as bindDescText does.
        CharSequence text = TextFormatter.format(XorStringDecoder.decodeXor(new byte[]{}, 37),
                StringDecryptor.decrypt(new byte[]{}, 50),
                XorStringDecoder.decodeXor(new byte[]{}, 16),
                XorStringDecoder.decodeXor(new byte[]{}, 123));
        tagText.setText(text);
        tagText.setVisibility(VISIBLE);
        descText.setVisibility(GONE);
    }

    /**
     * These three getters expose touchInfo, which onTouchEvent fills.
     */
    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only the release event is recorded, so onClick, which fires after ACTION_UP, reports
        // where the finger left the screen. Recording happens before super dispatches to children,
        // so the values are set even when a child takes the touch.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            downRawX = (int) e.getRawX();
            downRawY = (int) e.getRawY();
            downX = (int) e.getX();
            downScreenY = (int) e.getY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                touchInfo.setStartCoordinate(e.getX(), e.getY());
                break;
            // A cancelled gesture still counts as touched, stamped with the cancel time.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(e.getX(), e.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A vertical move of more than 1 pixel returns true before super.onTouchEvent, so
                // no click is performed and onClick is not called; touchInfo is already updated by
                // then. For example, down at y=100 and up at y=102.5 is a 2.5px move and is
                // swallowed.
                if (Math.abs(e.getY() - downY) > 1) {
                    // 纵向有位移时消费事件，不触发点击
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Rounds to one decimal, then raises anything below 4 to 4. For example, 3.46 becomes
     * round(34.6)/10 = 3.5 and then 4.0, while 4.26 becomes 4.3.
     */
    private void setAppTextScore(float score) {//处理小数
        float two = Math.round(score * 10) / 10.0f;
        two = two < 4 ? 4 : two;
        if (scoreText != null) {
            scoreText.setText(String.valueOf(two));
        }
    }

    private void setLlScoreState(boolean show) {
        if (show) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's height, so the action button and bottom
            // bar do not shift when there is no score.
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach, so the styling pass runs again after each detach
        // and reattach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removes itself first, so styling runs once per attach instead of every
                    // frame; returning true lets the current frame draw.
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    // Uses adModel and appName as bindAd left them. If the view draws before
                    // binding, they are still null and an empty string.
                    AdViewHelper.applyAdViewsWithStyle(getContext(), adModel, titleText, appName, actionButton, AppCardView.this, BackgroundDrawables.CornerType.APP_CARD, 2);
                    return true;
                }
            };

    @Override
    public void onClick(final View v) {
        // Without a callback from setBgClick, a background click does nothing.
        if (null != clickCallback) {
            // Builds the click report from the ACTION_UP positions saved in dispatchTouchEvent:
            // screen coordinates first, then view-relative ones.
            AdConfig config = AdConfig.create(
                    downRawX,
                    downRawY,
                    downX,
                    downScreenY,
                    false,
                    AdReportTypes.AdReportListener.CLICK)
                    .withView(v);
                AdUtils.fillClickStatus(v, config);
            clickCallback.onClick(v, config);
        }
    }

    /**
     * 设置背景aw的点击回调
     *
     * @param click 点击回调接口
     */
    public void setBgClick(ClickCallback click) {
        // One callback serves both the card background, through onClick, and the cover icon's own
        // click listener.
        clickCallback = click;
        coverView.setOnADWidgetClickListener(click);
    }

    /**
     * 设置按钮aw的点击回调
     * @param awClick 点击回调接口
     */
    public void setBtnClick(ClickCallback awClick) {
        if (null != actionButton) {
            // Button clicks go to awClick through the button's own listener rather than through
            // onClick.
            actionButton.setOnAWClickListener(awClick);
        }
    }

    /**
     * Call before bindAd, which reads the scene.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
