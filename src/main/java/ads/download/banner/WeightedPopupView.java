/*
 * Builds a popup ad container whose layout depends on the ad type, then sizes and places it when
 * isReady is called. initView must run first: it creates rootView and contentView and, for the
 * inflated layout, innerLayout and the five close buttons, which isReady, onClick and
 * resizeCloseButton use directly. isReady turns config values, screen size and device checks into
 * FrameLayout params and stores the final size and margins through bitOps.putConfig. It also
 * registers a layout listener that recomputes the top and left margins from screen percentages
 * chosen by pickWeightedItem. addChildView and setBitmap put ad content into contentView.
 */
package ads.download.banner;

import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;
import app.ads.base.util.common.LogUtil;
import app.ads.base.util.common.ScreenSize;
import ui.toast.DensityUtil2;
import app.ads.base.util.display.DeviceInfo;
import service.locator.ServiceLocator;
import app.ads.core.layout.AdViewScaler;
import app.ads.core.state.ActivityTracker;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import app.codec.xor.StringCodec;
import app.codec.xor.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AdContainerLayout;
import com.sf.hcrdph.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 权重弹窗类
 */
public class WeightedPopupView extends BaseAdView {
    /**
     * 关闭按钮
     */
    public ImageView closeButton, closeButton2, closeButton3, closeButton4, closeButton5;
    /**
     * 原始根视图
     */
    public ViewGroup rootView;
    /**
     * 原始内容视图
     */
    public AdContainerLayout contentView;
    /**
     * Only set when popup_panel is inflated; in the plain FrameLayout branch of initView it stays
     * null and is added to childViews as null.
     */
    public RelativeLayout innerLayout;

    /**
     * Set from bitOps.getAdType() in initView and compared in isReady and onClick; isReady
     * overwrites it with another decoded value when neither of its two handled page types matches.
     */
    public String pageType;

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param nativeAdData 原生广告数据
     */
    public WeightedPopupView(@NonNull Context context, NativeAdData nativeAdData) {
        // No child views are created here; initView builds them.
        super(context, nativeAdData);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public String getAdId() {
        // Returns the ad type, the same value initView copies into pageType.
        return bitOps.getAdType();
    }

    /**
     * 初始化弹窗内容
     */
    @Override
    public void initView() {
        FrameLayout.LayoutParams params;

        // The page type chooses between a bare white FrameLayout wrapping a new AdContainerLayout
        // and the inflated popup_panel layout with its close buttons.
        pageType = bitOps.getAdType();
        if (TextUtils.equals(pageType, StringDecoder.decode(new byte[]{}, 188))) {
            // In this branch no close buttons or innerLayout exist, so bindCloseListeners only
            // installs the whole-view click listener.
            rootView = new FrameLayout(getContext());
            ((FrameLayout) rootView).setBackgroundColor(Color.WHITE);
            contentView = new AdContainerLayout(getContext());
            rootView.addView(contentView);
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the layout's own root params are not applied; the
            // params built below decide how rootView sits in this view.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popup_panel, null);
            innerLayout = rootView.findViewById(R.id.popup_container);
            contentView = rootView.findViewById(R.id.ad_content);
            closeButton = rootView.findViewById(R.id.close_view);
            closeButton2 = rootView.findViewById(R.id.close_view2);
            closeButton3 = rootView.findViewById(R.id.close_view3);
            closeButton4 = rootView.findViewById(R.id.close_view4);
            closeButton5 = rootView.findViewById(R.id.close_view5);
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        }

        // The builder maps ad_content as a title view id and is kept in the inherited viewBuilder
        // field.
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootView);
        builder.setTitleId2(R.id.ad_content);
        viewBuilder = builder;

        // Must come after the lookups above, because bindCloseListeners skips any close button
        // that is still null.
        bindCloseListeners();
        childViews.add(innerLayout);
        childViews.add(contentView);
        // rootView is centered inside this view; isReady later sets this view's own size and
        // margins.
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    /**
     * Expects a JSON object with two equal-length arrays: item objects holding two integer fields
     * read as width and height, and integer weights. No items give (-1, -1); one item is returned
     * without using weights; otherwise a draw in [0, total) walks the running sum. Example:
     * weights [1, 3] give total 4, a draw of 0 picks item 0 and draws 1 to 3 pick item 1. Any
     * error is logged and yields (-1, -1), and a missing field in the chosen item gives -1 for
     * that value. isReady uses the pair as percentage positions.
     */
    public Pair<Integer, Integer> pickWeightedItem(String jsonConfig) {
        try {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 218), StringCodec.decode(new byte[]{}, 106) + jsonConfig);
            JSONObject lottonewxml = new JSONObject(jsonConfig);
            LogUtil.log(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 29) + lottonewxml);
            // optJSONArray returns null for a missing or non-array key; the length check below
            // then throws a NullPointerException, which the catch turns into (-1, -1).
            JSONArray jsonArray = lottonewxml.optJSONArray(StringCodec.decode(new byte[]{}, 137));
            JSONArray lottonewweightName = lottonewxml.optJSONArray(StringCodec.decode(new byte[]{}, 119));

            // 确保数组长度一致
            if (lottonewweightName.length() != jsonArray.length()) {
                // Caught below, so unequal lengths end in the (-1, -1) fallback rather than
                // leaving the method.
                throw new Exception(StringCodec.decode(new byte[]{}, 195));
            }

            // 没有元素时返回默认值，只有一个元素时直接返回它
            if (jsonArray.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (jsonArray.length() == 1) {
                JSONObject item = jsonArray.getJSONObject(0);
                int width = item.optInt(StringDecoder.decode(new byte[]{}, 220), -1);
                int height = item.optInt(StringDecoder.decode(new byte[]{}, 165), -1);
                return new Pair<>(width, height);
            }

            // 计算权重总和
            int totalWeight = 0;
            // Weights are summed as given; if the total is zero or negative, nextInt throws
            // IllegalArgumentException and the catch returns (-1, -1).
            for (int i = 0; i < lottonewweightName.length(); i++) {
                totalWeight += lottonewweightName.getInt(i);
            }

            // 生成随机权重值
            Random random = new Random();
            // Yields 0 to totalWeight - 1 inclusive; a new Random is created on each call.
            int lottonewRandomValue = random.nextInt(totalWeight);

            // 记录权重和随机值
            LogUtil.log(StringDecoder.decode(new byte[]{}, 130), StringCodec.decode(new byte[]{}, 172) + totalWeight);
            LogUtil.log(StringCodec.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 46) + lottonewRandomValue);

            // 根据随机值选择元素
            int cumulativeWeight = 0;
            // Item i wins when the draw falls in [sum of weights before i, sum through i), so each
            // item's chance is its weight divided by the total; a zero weight gives an empty
            // interval and that item cannot be picked.
            for (int i = 0; i < lottonewweightName.length(); i++) {
                cumulativeWeight += lottonewweightName.getInt(i);
                if (lottonewRandomValue < cumulativeWeight) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int width = item.optInt(StringCodec.decode(new byte[]{}, 81), -1);
                    int height = item.optInt(StringCodec.decode(new byte[]{}, 117), -1);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 200), StringCodec.decode(new byte[]{}, 206) + width);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 18), StringCodec.decode(new byte[]{}, 40) + height);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 175) + i);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 20), StringCodec.decode(new byte[]{}, 149) + lottonewweightName.getInt(i));
                    return new Pair<>(width, height);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(StringCodec.decode(new byte[]{}, 114), StringCodec.decode(new byte[]{}, 240) + e.getMessage(), e);
        }
        // Reached after any caught exception, or if the loop ends without a pick, which only
        // happens when some weights are negative.
        return new Pair<>(-1, -1);
    }

    /**
     * 添加一个子窗口
     */
    @Override
    public void addChildView(View childAdView) {
        // Each child is centered in contentView at its wrapped size, and AdViewScaler.fitAdToWidth
        // is applied only after it is attached.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentView.addView(childAdView, params);
        AdViewScaler.fitAdToWidth(childAdView);
    }

    /**
     * 绑定关闭按钮监听器
     */
    public final void bindCloseListeners() {
        // closeButton, closeButton2 and closeButton5 all call this view's onShow on click;
        // closeButton4 gets no listener in this method.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeightedPopupView.this.onShow();
                }
            });
        }

        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeightedPopupView.this.onShow();
                }
            });
        }

        // 添加Touch事件监听器

        if (closeButton3 != null) {
            // Returning true consumes every touch on closeButton3, so it never produces a click
            // and the events do not pass to views below it.
            closeButton3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 223), StringCodec.decode(new byte[]{}, 234));
                    return true;
                }
            });
        }

        if (closeButton5 != null) {
            closeButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log(StringCodec.decode(new byte[]{}, 170), StringCodec.decode(new byte[]{}, 246));
                    WeightedPopupView.this.onShow();
                }
            });
        }

        // 添加整个View的点击事件监听器
        setOnClickListener(new View.OnClickListener() {
            // setOnClickListener marks this view clickable; isReady later calls
            // setClickable(false), and whichever runs last decides.
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Makes closeButton5 a square of kdsize dp; at 10 dp or less it first swaps in a copy of its
     * params with 22 px left and top margins. That copy is built through the
     * ViewGroup.LayoutParams constructor, so it keeps only width and height before the margins are
     * set. closeButton5 is used without a null check, so the inflated popup_panel layout is
     * required. Example: isReady clamps to 10..20, so 10 takes the margin branch and 15 keeps the
     * old margins.
     */
    public final void resizeCloseButton(float kdsize) {
        if (kdsize <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeButton5.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            closeButton5.setLayoutParams(params);
        }

        // dpToPx uses the application context from SdkManager; the same pixel value is written to
        // width and height.
        closeButton5.getLayoutParams().width = DensityUtil2.dpToPx(SdkManager.getInstance().getApplication(), kdsize);
        closeButton5.getLayoutParams().height = DensityUtil2.dpToPx(SdkManager.getInstance().getApplication(), kdsize);
        // Changing fields on the existing params does not start a layout pass by itself, so
        // requestLayout is needed for the new size to show.
        closeButton5.requestLayout();
    }

    /**
     * 当广告被点击时调用
     */
    @Override
    public void onClick() {
        // After the base click handling, closeButton5 grows to 20 dp only when the lowercased slot
        // name and the page type both match decoded values; 20 is above 10, so resizeCloseButton
        // keeps the current margins.
        super.onClick();
        // Starting from an empty string lets a null or empty slot name fail the comparison without
        // calling toLowerCase on null.
        String adName = "";
        if (!TextUtils.isEmpty(bitOps.getSlotName())) {
            adName = bitOps.getSlotName().toLowerCase();
        }
        if (TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 186)) &&
                StringCodec.decode(new byte[]{}, 200).equals(pageType)) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 146), StringCodec.decode(new byte[]{}, 165));
            resizeCloseButton(20f);
        }
    }

    /**
     * 按配置计算弹窗尺寸与位置并应用布局参数，失败时上报并返回 false
     */
    @Override
    public boolean isReady() {
        // Only this view is disabled and made non-clickable; setEnabled on a ViewGroup does not
        // change its children, which keep their own listeners.
        this.setEnabled(false);
        this.setClickable(false);
        try {
            // The screen size comes from the activity tracked as current; any exception here or in
            // the rest of the block reports a stat and returns false.
            ScreenSize screenSize = DeviceUtil.getScreenSize(ActivityTracker.getInstance().getCurrentActivity());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric config
            // value, which ends in the false path.
            int adWidth = Integer.parseInt(bitOps.getConfig( StringCodec.decode(new byte[]{}, 97)));
            int adHeight = Integer.parseInt(bitOps.getConfig( StringCodec.decode(new byte[]{}, 3)));
            int screenWidth = screenSize.getWidth();
            int screenHeight = screenSize.getHeight();
            // A zero in either size replaces both: tablets get full screen width with -2
            // (WRAP_CONTENT) as height, other devices get a square whose side is the screen
            // height. Example: a 1080 x 2340 phone gets 2340 x 2340.
            if (adWidth == 0 || adHeight == 0) {
                if (DeviceInfo.isTablet(SdkManager.getInstance().getTopContext())) {
                    adWidth = screenWidth;
                    adHeight = -2;
                } else {
                    adWidth = adHeight = screenHeight;
                }
            }

            // p holds percentage positions, or -1 where none was supplied; they do not affect size
            // and are only read by the layout listener as the popup's center.
            Pair<Integer, Integer> p = pickWeightedItem(bitOps.getConfig( StringCodec.decode(new byte[]{}, 211)));
            int width = p.first;
            int height = p.second;
            // One percent of each screen axis in pixels, used to turn percentages into margins.
            // Example: a width of 1080 gives 10.8.
            float baseWidth = screenWidth / 100f;
            float baseHeight = screenHeight / 100f;
            int xMargin = Integer.parseInt( bitOps.getConfig( StringDecoder.decode(new byte[]{}, 160)));
            int yMargin = Integer.parseInt( bitOps.getConfig(StringDecoder.decode(new byte[]{}, 143)));
            FrameLayout.LayoutParams params;
            // Two device types start at wrap-content width and the rest at match-parent; both are
            // overwritten by adWidth further down unless a branch returns first.
            if (bitOps.getDeviceType().equalsIgnoreCase( StringCodec.decode(new byte[]{}, 110)) ||
                    bitOps.getDeviceType().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 201))) {
                params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 93) + bitOps.getAdId());
            LogUtil.logDebug(StringCodec.decode(new byte[]{}, 247), StringCodec.decode(new byte[]{}, 183)+screenWidth);
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 59) + screenHeight);
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 60) + adWidth);
            LogUtil.logDebug( StringCodec.decode(new byte[]{}, 247), StringCodec.decode(new byte[]{}, 37)+ adHeight);
            LogUtil.logDebug( StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 216) + width);
            LogUtil.logDebug( StringCodec.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 233) + height);
            String adName = "";
            if (!TextUtils.isEmpty(bitOps.getSlotName())) {
                adName = bitOps.getSlotName().toLowerCase();
            }
            // For this page type only height, background, innerLayout size and close buttons are
            // set, and the method returns before the size, margin, putConfig and listener code
            // below.
            if (pageType.equals(StringDecoder.decode(new byte[]{}, 81))) {
                int padding = DensityUtil2.dpToPx(getContext(), 10);
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 116), new StringBuilder().append(StringDecoder.decode(new byte[]{-7, -99, -51, -84, -34, -65, -46, -4, -101, -2, -118, -38, -75, -58, -81, -37, -78, -35, -77, -3, -100, -15, -108, -68, -107, -75, -120}, 152)).append(bitOps.getDeviceType()).toString());
                if (bitOps.getDeviceType().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 199)) || bitOps.getDeviceType().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 208))) {
                    // Two device types wrap their height and are centered; others fill the
                    // parent's height.
                    params.height = LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which also ends in the false path.
                    this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 36)));
                    params.height = LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(adName, StringCodec.decode(new byte[]{}, 122))) {
                    // innerLayout is non-null only when popup_panel was inflated; for this slot
                    // name it becomes a square as wide as the screen.
                    ViewGroup.LayoutParams params1 = innerLayout.getLayoutParams();

                    int width1 = screenSize.getWidth();
                    int height1 = width1;

                    params1.height = height1;
                    params1.width = width1;
                    innerLayout.setLayoutParams(params1);
                }
                String sourceType = bitOps.getSourceType();
                int waterfall_orientation =  SdkManager.getInstance()
                        .getActivityOrCurrent().getResources().getConfiguration().orientation;
                if (TextUtils.equals(adName, StringCodec.decode(new byte[]{}, 71))){
                    // Only in landscape (orientation 2) and for a matching source type does
                    // innerLayout become three quarters of the screen width at 4:3. Example: 2340
                    // gives 1755 x 1316 after integer division. A null sourceType throws and ends
                    // in the false path.
                    if (sourceType.contains(StringCodec.decode(new byte[]{}, 113)) && waterfall_orientation == 2) {
                        ViewGroup.LayoutParams params1 = innerLayout.getLayoutParams();

                        int width1 = screenSize.getWidth() * 3 / 4;
                        int height1 = width1 * 3 / 4;

                        params1.height = height1;
                        params1.width = width1;
                        innerLayout.setLayoutParams(params1);
                    }
                }
                if( TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 0))
                        || TextUtils.equals(adName, StringCodec.decode(new byte[]{}, 187))
                        || TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 70))) {
                    // For these three slot names innerLayout gets 10 dp padding and a background;
                    // a zero start delay in LaunchConfig shows closeButton2, any other value shows
                    // close_group and closeButton.
                    int pad_tmp = padding;
                    innerLayout.setPadding(pad_tmp, pad_tmp, pad_tmp, pad_tmp);
                    innerLayout.setBackgroundResource(R.drawable.popup_background);
                    if (LaunchConfig.getInstance().getStartDelay() == 0) {
                        closeButton2.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.close_group).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                if( TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 208))) {
                    // Only a positive meta value shows closeButton3, closeButton4 and
                    // closeButton5; zero or less leaves them as the layout set them.
                    int closeDelayTime = bitOps.getMetaValue(StringDecoder.decode(new byte[]{}, 123));
                    LogUtil.log(StringCodec.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 159) + closeDelayTime);
                    if (closeDelayTime > 0) {
                        closeButton3.setVisibility(View.VISIBLE);
                        closeButton4.setVisibility(View.VISIBLE);
                        closeButton5.setVisibility(View.VISIBLE);
                        // Clamped to 10..20 and passed as dp to resizeCloseButton. Example: 3
                        // becomes 10 and also gets the margin change there, 25 becomes 20, 14
                        // stays 14.
                        if (closeDelayTime >= 20) {
                            closeDelayTime = 20;
                        } else if (closeDelayTime < 10){
                            closeDelayTime = 10;
                        }
                        resizeCloseButton((float)closeDelayTime);
                    }
                }
                // Only the params of this branch are applied; no layout listener is registered and
                // nothing is stored through putConfig.
                setLayoutParams(params);
                return true;
            } else if (pageType.equals(StringDecoder.decode(new byte[]{}, 69))) {
                // A centered full-width strip 200 px tall, with no other setup.
                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
                params.gravity = Gravity.CENTER;
                setLayoutParams(params);
                return true;
            } else {
                // Any other type replaces pageType, so a later onClick compares against this value
                // rather than the ad type.
                this.pageType = StringCodec.decode(new byte[]{48, 54, 68, 72, 10}, 190);
            }

            // The first branch is empty, so the 240 dp minimum applies only to device types that
            // do not contain the decoded value.
            if (bitOps.getDeviceType().contains(StringCodec.decode(new byte[]{}, 170))) {
            } else {
                // For one slot name a width under 240 dp is raised to a 240 dp square. Example: at
                // density 3, 240 dp is 720 px, so 600 becomes 720 x 720.
                if ( TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 254))
                        && adWidth < DensityUtil2.dpToPx( SdkManager.getInstance().getTopContext(), 240)) {
                    adWidth = DensityUtil2.dpToPx( SdkManager.getInstance().getTopContext(), 240);
                    adHeight = adWidth;
                }
            }
            if (bitOps.getDeviceType().contains(StringCodec.decode(new byte[]{}, 68))) {
                // When an adPolicy is registered and refuses this device and ad type, the popup
                // becomes a square one third of the screen width; a null adPolicy skips the check.
                if (ServiceLocator.adPolicy != null &&
                        !ServiceLocator.adPolicy.isAllowed(bitOps.getDeviceType(), bitOps.getAdType(), true, true, false)) {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 138), StringCodec.decode(new byte[]{}, 10));
                    adWidth = screenWidth / 3;
                    adHeight = adWidth;
                }
            }

            // A zero size would give an invisible view, so it becomes WRAP_CONTENT; the -2 set
            // earlier for tablets already equals WRAP_CONTENT.
            if (adHeight == 0) adHeight = LayoutParams.WRAP_CONTENT;
            if (adWidth == 0) adWidth = LayoutParams.WRAP_CONTENT;
            params.width = adWidth;
            params.height = adHeight;

            // Zero leaves the params' default margin; the layout listener overwrites both margins
            // whenever this view's params are FrameLayout.LayoutParams.
            if (xMargin != 0) {
                params.leftMargin = xMargin;
            }
            if (yMargin != 0) {
                params.topMargin = yMargin;
            }

            // For one slot name this view and rootView both get 90% of adWidth as height,
            // truncated. Example: 720 gives 648. rootView's params are cast to
            // FrameLayout.LayoutParams.
            if (TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 130))) {
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int heightCandis = (int) (adWidth * 0.9);
                params.height = heightCandis;
                params1.height = heightCandis;
                rootView.setLayoutParams(params1);
            }

            // The applied width, height and margins are stored as strings through
            // bitOps.putConfig.
            bitOps.putConfig(StringDecoder.decode(new byte[]{}, 155), adWidth + "");
            bitOps.putConfig(StringDecoder.decode(new byte[]{}, 143), adHeight + "");
            bitOps.putConfig(StringCodec.decode(new byte[]{}, 173), xMargin + "");
            bitOps.putConfig(StringCodec.decode(new byte[]{107, 103, 61, 61, 10}, 235), yMargin + "");

            // Two slot names get 5 dp padding and a background on innerLayout and show
            // closeButton2, which requires the inflated layout.
            if (TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 189)) ||
                    TextUtils.equals(adName, StringDecoder.decode(new byte[]{}, 247))) {
                int padding2 = DensityUtil2.dpToPx(getContext(), 5);
                innerLayout.setPadding(padding2, padding2, padding2, padding2);
                innerLayout.setBackgroundResource(R.drawable.popup_background);
                closeButton2.setVisibility(View.VISIBLE);
            }

            // Both branches give contentView match-parent width; only non-tablets also reset its
            // content scale to 1.0 and scale mode to 0.
            ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
            boolean isTabletFlag = DeviceInfo.isTablet(SdkManager.getInstance().getActivityOrCurrent());
            if (isTabletFlag) {
                contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                contentView.setContentScale(1.0F);
                contentView.setScaleMode(0);
            }
            contentView.setLayoutParams(contentViewLayoutParams);

            // The listener reads screenWidth through this copy and screenHeight, baseWidth,
            // baseHeight, width, height and both margins directly.
            int finalScreenWidth = screenWidth;
            // Each isReady call that reaches this line registers another listener; none is removed
            // in this method.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The last measured size starts at 0 x 0, so a first pass at zero size returns
                // early and margins are first set once the view has a real size.
                public int lastHeight = 0;
                public int lastWidth = 0;
                public int leftMargin;
                public int topMargin;

                @Override
                public void onGlobalLayout() {

                    // setLayoutParams at the end of this method requests another layout; without
                    // this check each pass would trigger the next and re-apply margins
                    // indefinitely.
                    if (lastHeight == getHeight() && lastWidth == getWidth()) {
                        return;
                    }

                    // The weighted values are percentages of screen height and width marking where
                    // the popup's center should go.
                    int currentAdHeight = height;
                    int currentAdWidth = width;

                    lastHeight = getHeight();
                    lastWidth = getWidth();
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 222), StringCodec.decode(new byte[]{}, 199) + bitOps.getDeviceType() + this);

                    LogUtil.log(StringDecoder.decode(new byte[]{}, 199), StringCodec.decode(new byte[]{}, 147)+ finalScreenWidth);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 41), StringCodec.decode(new byte[]{}, 22) + screenHeight);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 241), StringCodec.decode(new byte[]{}, 230) + currentAdWidth);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 241), StringCodec.decode(new byte[]{}, 219) + currentAdHeight);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 205), StringCodec.decode(new byte[]{}, 59) + lastWidth);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 254), StringCodec.decode(new byte[]{}, 46) + lastHeight);
                    // 未选出权重位置时按设备类型定位
                    if (currentAdHeight == -1 && currentAdWidth == -1) {
                        // Without a weighted pick, two device types use fixed centers swapped by
                        // orientation: in portrait 50% across and 20% or 80% down. Half the view
                        // size is subtracted so its center lands there. Example: 1080 x 2340
                        // screen and a 600 x 400 view give top 20 * 23.4 - 200 = 268 and left 50 *
                        // 10.8 - 300 = 240.
                        if( StringCodec.decode(new byte[]{}, 178).equals(bitOps.getDeviceType()) ) {
                            if (screenHeight > finalScreenWidth) {
                                currentAdHeight = 20;
                                currentAdWidth = 50;
                            }else{
                                currentAdHeight = 50;
                                currentAdWidth = 20;
                            }
                            topMargin = (int) (currentAdHeight * baseHeight) - lastHeight / 2;
                            leftMargin = (int) (currentAdWidth * baseWidth) - lastWidth / 2;
                        } else if( StringCodec.decode(new byte[]{}, 130).equals(bitOps.getDeviceType()) ) {
                            if (screenHeight > finalScreenWidth) {
                                currentAdHeight = 80;
                                currentAdWidth = 50;
                            }else{
                                currentAdHeight = 50;
                                currentAdWidth = 80;
                            }
                            topMargin = (int) (currentAdHeight * baseHeight) - lastHeight / 2;
                            leftMargin = (int) (currentAdWidth * baseWidth) - lastWidth / 2;
                        } else if( !bitOps.getDeviceType().equals(StringCodec.decode(new byte[]{}, 112)) ) {
                            leftMargin = xMargin;
                            topMargin = yMargin;
                        }else{

                            leftMargin = (int) (50 * baseWidth) - lastWidth / 2;
                            topMargin = (int) (50 * baseHeight) - lastHeight / 2;
                            currentAdHeight = 50;
                            currentAdWidth = 50;
                        }
                    } else {
                        // With a weighted pick, a missing value becomes 50 and the height
                        // percentage is flipped so it counts from the bottom. Example: 30 becomes
                        // 70, so a 400 px tall view on a 2340 px screen gets top 70 * 23.4 - 200 =
                        // 1438.
                        if( currentAdHeight == -1 ) currentAdHeight = 50;
                        currentAdHeight = 100 - currentAdHeight;
                        // Margins go negative when the view is larger than twice the distance from
                        // its chosen center to the edge.
                        topMargin = (int) (currentAdHeight * baseHeight) - lastHeight / 2;

                        currentAdWidth = (currentAdWidth == -1) ? 50 : currentAdWidth;
                        leftMargin = (int) (currentAdWidth * baseWidth) - lastWidth / 2;
                    }


                    // Margins are written only if the current params are FrameLayout.LayoutParams;
                    // setLayoutParams is called either way to request a new layout.
                    ViewGroup.LayoutParams mParams = getLayoutParams();
                    if (mParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) mParams).topMargin = topMargin;
                        ((FrameLayout.LayoutParams) mParams).leftMargin = leftMargin;
                    }
                    LogUtil.log(StringCodec.decode(new byte[]{}, 14), StringCodec.decode(new byte[]{}, 93)+ currentAdWidth);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 61), StringCodec.decode(new byte[]{}, 74) + currentAdHeight);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 147), StringCodec.decode(new byte[]{}, 50) + leftMargin);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 97) + topMargin);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 127) + mParams.width);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 136) + mParams.height);
                    LogUtil.log( StringCodec.decode(new byte[]{}, 234), StringCodec.decode(new byte[]{}, 56) + lastWidth);
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 150) + lastHeight);
                    WeightedPopupView.this.setLayoutParams(mParams);
                }
            });
            // These params carry the size and static margins; the listener replaces the margins on
            // the first layout with a non-zero size.
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Any exception in the block, from parsing, casts or null values, reports a stat and
            // logs the ad id before returning false.
            bitOps.reportStat( StringCodec.decode(new byte[]{}, 225),  StringCodec.decode(new byte[]{}, 73), "", "");
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 207) + bitOps.getAdId()+ StringDecoder.decode(new byte[]{}, 3), e);
        }
        return false;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Each call adds another ImageView to contentView without removing earlier children;
        // FIT_CENTER scales the bitmap to fit inside the view, keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adParam.gravity = Gravity.CENTER;
        contentView.addView(imageView, adParam);
    }

}
