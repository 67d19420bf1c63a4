/*
 * Checks by reflection whether up to three classes, named by decoded strings, can be loaded, then
 * walks the current Activity's content view tree on the main thread looking for the first view
 * whose runtime class name matches one of them. The matched container is either a top-class
 * ViewGroup itself or the parent of a matching leaf view. It gets a bottom margin of marginDp, and
 * a solid-colored TextView of that same height is added to its parent with bottom-aligned params;
 * on success an ad is opened through GameSdkManager. Shared static state drives this: initialized
 * blocks repeat setup, the three presence flags gate matching, and adShown ends the walk after the
 * first match. initWithMargin or initAds must run first, because only they set the flags and
 * marginDp.
 */
package app.activity.bridge;

import app.deeplink.core.GameSdkManager;
import app.lifecycle.bridge.SdkManager;
import app.launch.config.LaunchConfig;
import app.config.loader.LogUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 横幅广告管理类。
 * 负责检测相关类的存在，扫描View树，并在找到的视图下方插入横幅视图。
 */
public class AdBannerPlacer {

    /**
     * Bound to the main looper so that initAds can be called from any thread and the view scan
     * still runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean topClassPresent = false;      // 是否存在顶层类
    public static boolean secondClassPresent = false;   // 是否存在第二层类
    public static boolean thirdClassPresent = false;    // 是否存在第三层类
    /**
     * Set before the callback runs and never reset in this class, so after the first match every
     * later traversal returns at once, even if placing the banner failed.
     */
    public static boolean adShown = false;              // 是否已经找到目标视图
    public static boolean initialized = false;          // 是否已初始化
    /**
     * Written only by initAds; attachBanner converts it to pixels and uses it as both the banner
     * height and the found view's bottom margin.
     */
    public static int marginDp = 0;                     // 底部边距（dp）

    static {
        // 预先调用字符串解码
        StringDecryptor.decode(new byte[]{}, 34);
        XorStringDecoder.decode(new byte[]{}, 199);
        StringDecryptor.decode(new byte[]{}, 121);
        XorStringDecoder.decode(new byte[]{}, 98);
        XorStringDecoder.decode(new byte[]{}, 111);
    }

    /**
     * 开始扫描当前Activity的内容视图树
     */
    public static void scanActivity(Activity activity) {
        // Only looks up the content view and posts the scan; no tree walking happens synchronously
        // here.
        scanContentView(activity);
    }

    /**
     * 通过反射判断类是否存在
     * @param className 完整类名
     * @return true表示类存在，false表示不存在
     */
    public static boolean classExists(String className) {
        // Class.forName also initializes the class when found; only ClassNotFoundException is
        // caught, so other loading errors propagate to the caller.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.logDebugTraced(
                    StringDecryptor.decode(new byte[]{}, 57),
                    StringDecryptor.decode(new byte[]{}, 123) + e
            );
            return false;
        }
    }

    /**
     * 根据父视图类型，创建对应的LayoutParams，并将横幅视图添加到父视图中。
     * @param parent 父视图
     * @param bannerTxt 要添加的横幅视图
     * @return 是否添加成功
     */
    public static boolean addViewToParent(ViewParent parent, TextView bannerTxt) {
        // A null parent returns false before any layout params are built, so no view is added.
        if (parent == null) {
            LogUtils.logDebugTraced(
                    StringDecryptor.decode(new byte[]{}, 73),
                    XorStringDecoder.decode(new byte[]{}, 235)
            );
            return false;
        }

        StringDecryptor.decode(new byte[]{}, 44);
        ViewGroup.MarginLayoutParams layoutParams = null;
        // Compared by exact runtime name, so a subclass of the named class does not take the first
        // branch.
        String parentClassName = parent.getClass().getName();

        // The exactly named class gets the same bottom-centered FrameLayout params as the generic
        // FrameLayout branch, whatever its actual type.
        if (StringDecryptor.decode(new byte[]{}, 147).equals(parentClassName)) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 0), StringDecryptor.decode(new byte[]{}, 161));
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 设置为底部居中显示
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams = frameLayoutParams;
        }
        else if (parent instanceof FrameLayout) {
            LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 114), XorStringDecoder.decode(new byte[]{}, 239));
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 设置为底部居中显示
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams = frameLayoutParams;
        }
        else if (parent instanceof ConstraintLayout) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 144), XorStringDecoder.decode(new byte[]{}, 149));
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 底部对齐整个ConstraintLayout的底部
            constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams = constraintParams;
        }
        else if (parent instanceof LinearLayout) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 180), XorStringDecoder.decode(new byte[]{}, 198));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // 底部对齐LinearLayout内容
            linearParams.gravity = Gravity.BOTTOM;
            layoutParams = linearParams;
        }
        else {
            // 未知类型，无法处理
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 195), StringDecryptor.decode(new byte[]{}, 189));
            layoutParams = null;
        }

        if (layoutParams == null) {
            // 如果无法处理，直接返回false
            LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 43), StringDecryptor.decode(new byte[]{}, 57));
            return false;
        }

        boolean added = false;

        // Guards the cast, since a ViewParent need not be a ViewGroup; the banner is new and has
        // no parent yet, so addView can accept it.
        if (parent instanceof ViewGroup) {
            LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 24), XorStringDecoder.decode(new byte[]{}, 29));
            ((ViewGroup) parent).addView(bannerTxt, layoutParams); // 添加到父视图中
            added = true;
        }
        else {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 47), XorStringDecoder.decode(new byte[]{}, 10));
        }

        return added;
    }

    /**
     * 递归扫描视图树，寻找目标视图类型（通过类名判断）
     * @param view 根视图
     * @param callback 扫描回调
     */
    public static void scanViews(View view, GroupCallback callback) {
        traverseViews(view, callback);
    }

    /**
     * 根据屏幕密度，将dp转换为px
     * @param context 上下文
     * @param dp dp值
     * @return px单位
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.0, cast to
        // 138.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 创建横幅视图（TextView），显示配置的背景色
     * @param activity 当前Activity
     * @param widthInPx 宽度（像素）
     * @param heightInPx 高度（像素）
     * @return 创建好的TextView
     */
    @NonNull
    public static TextView createBannerView(Activity activity, int widthInPx, int heightInPx) {
        // 从元数据获取颜色配置
        String colorHex = LaunchConfig.getInstance().getMetaValue(XorStringDecoder.decode(new byte[]{}, 122));

        // Fixed fallback, kept when the metadata value is empty or cannot be parsed.
        int color = -1645340; // 默认颜色
        if (!TextUtils.isEmpty(colorHex)) {
            // When the value lacks the decoded prefix, that prefix is prepended before parsing.
            if (!colorHex.startsWith(StringDecryptor.decode(new byte[]{}, 115))) {
                colorHex = XorStringDecoder.decode(new byte[]{}, 86) + colorHex;
            }
            // Color.parseColor throws IllegalArgumentException on an unknown format; the catch
            // logs it and restores the fallback.
            try {
                // 将颜色字符串转换为颜色整数
                color = Color.parseColor(colorHex);
            }
            catch (Exception e) {
                LogUtils.logInfo(StringDecryptor.decode(new byte[]{}, 191), StringDecryptor.decode(new byte[]{}, 235) + e);
                color = -1645340;
            }
        }

        // setWidth and setHeight fix the exact pixel size; the width comes from the found view's
        // getWidth, which is 0 if that view has not been laid out.
        TextView bannerTxt = new TextView(activity);
        bannerTxt.setBackgroundColor(color);             // 设置背景色
        bannerTxt.setWidth(widthInPx);                   // 设置宽度（像素）
        bannerTxt.setHeight(heightInPx);                 // 设置高度（像素）
        return bannerTxt;
    }

    /**
     * 扫描Activity的内容根视图，开始查找目标视图
     * @param activity 当前Activity
     */
    public static void scanContentView(final Activity activity) {
        // android.R.id.content is the frame that holds the Activity's set content; it is null if
        // the window has no content yet, and then nothing is scanned.
        final View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 14), StringDecryptor.decode(new byte[]{}, 45));
            return;
        }

        LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 48) + String.valueOf(contentView.getClass()));

        // 通过post延迟扫描
        contentView.post(new Runnable() {
            @Override
            public void run() {
                scanViews(contentView, new GroupCallback() {
                    @Override
                    public void onGroupVisited(ViewGroup group, boolean isTopClassView) {
                        if (group == null) return;

                        LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 145), StringDecryptor.decode(new byte[]{}, 75) + String.valueOf(group.getClass()));
                        // A false result, such as from an unsupported parent type, skips opening
                        // the ad; adShown is already true, so there is no retry.
                        boolean ret = placeBanner(group, activity);
                        LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 135), XorStringDecoder.decode(new byte[]{}, 3) + ret);

                        if (ret) {
                            // 横幅添加成功后打开广告
                            GameSdkManager.getInstance().openAd(XorStringDecoder.decode(new byte[]{}, 210));
                        }
                    }
                });
            }
        });
    }

    /**
     * 递归遍历View树，检测并回调匹配的ViewGroup
     * @param view 当前视图
     * @param callback 扫描回调
     */
    public static void traverseViews(View view, GroupCallback callback) {
        // A null root, or a null child, just ends that branch of the walk.
        if (view == null) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 5), StringDecryptor.decode(new byte[]{}, 5));
            return;
        }

        // Checked at every node, so once any match sets the flag, the remaining recursion unwinds
        // without visiting further views.
        if (adShown) return; // 已找到目标视图则不再处理

        LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 169), XorStringDecoder.decode(new byte[]{}, 62) + adShown);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            String name = group.getClass().getName();
            LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 4), StringDecryptor.decode(new byte[]{}, 216) + name + XorStringDecoder.decode(new byte[]{}, 77) + count);

            // 判断是否为目标容器类
            if (topClassPresent && XorStringDecoder.decode(new byte[]{}, 21).equals(name)) {
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 10), XorStringDecoder.decode(new byte[]{}, 121));
                adShown = true;
                callback.onGroupVisited(group, true);
                return;
            }

            // Depth-first in child index order, so the first match in that order wins.
            for (int i = 0; i < count; i++) {
                View childView = group.getChildAt(i);
                traverseViews(childView, callback);
            }
        }
        else {
            // Leaf views are compared only against the second and third names; a ViewGroup is
            // never tested against them.
            String name = view.getClass().getName();
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 164), StringDecryptor.decode(new byte[]{}, 66) + name);

            // 第二层类或第三层类需要将父容器回调出去
            if (secondClassPresent && StringDecryptor.decode(new byte[]{}, 120).equals(name)) {
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 118), XorStringDecoder.decode(new byte[]{}, 119));
                adShown = true;
                // The leaf's parent becomes the container. For a leaf L inside container C inside
                // R, C gets the bottom margin and the banner is added to R.
                ViewGroup parentGroup = (ViewGroup) view.getParent();
                callback.onGroupVisited(parentGroup, false);
            }
            else if (thirdClassPresent && StringDecryptor.decode(new byte[]{}, 96).equals(name)) {
                LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 50), XorStringDecoder.decode(new byte[]{}, 154));
                adShown = true;
                ViewGroup parentGroup = (ViewGroup) view.getParent();
                callback.onGroupVisited(parentGroup, false);
            }
        }
    }

    /**
     * 初始化组件，包含设置边距，检测类，开启扫描任务
     * @param marginBottomDp 底部边距（dp）
     */
    public static void initWithMargin(int marginBottomDp) {
        // The flag is set only inside initAds after the activity check passes, so a call with no
        // usable activity leaves it false and a later call can retry.
        if (initialized) return; // 不重复初始化
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        initAds(activity, marginBottomDp);
    }

    /**
     * 检测类是否存在，并触发扫描
     * @param activity 当前Activity
     * @param heightInDp 横幅高度（dp）
     */
    public static void initAds(final Activity activity, int heightInDp) {
        if (activity == null || activity.getResources() == null) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 33), StringDecryptor.decode(new byte[]{}, 74));
            return;
        }

        // Set before the class checks, so a second call returns early even if no class was found.
        initialized = true;
        // The value arrives as marginBottomDp from initWithMargin; one number serves as both the
        // margin and the banner height.
        marginDp = heightInDp;

        // 检测相关类是否存在
        topClassPresent = classExists(XorStringDecoder.decode(new byte[]{}, 81));
        secondClassPresent = classExists(StringDecryptor.decode(new byte[]{}, 54));
        thirdClassPresent = classExists(XorStringDecoder.decode(new byte[]{}, 48));

        LogUtils.logDebugTraced(
                XorStringDecoder.decode(new byte[]{}, 171),
                StringDecryptor.decode(new byte[]{}, 200) + topClassPresent +
                StringDecryptor.decode(new byte[]{}, 120) + secondClassPresent +
                XorStringDecoder.decode(new byte[]{}, 227) + thirdClassPresent
        );

        // 在主线程扫描Activity视图树，插入横幅视图
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdBannerPlacer.scanActivity(activity);
            }
        });
    }

    /**
     * 为找到的视图设置底部边距，并在其父视图中添加横幅TextView
     * @param adsView 当前扫描到的视图
     * @param activity 当前Activity
     * @return 是否添加成功
     */
    public static boolean attachBanner(View adsView, Activity activity) {
        // Can be null when a leaf's parent was passed by the traversal callback; false means
        // nothing is added.
        if (adsView == null) {
            LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 135), XorStringDecoder.decode(new byte[]{}, 73));
            return false;
        }

        // 将dp转换为px
        int heightInPx = dpToPx(activity, marginDp);
        LogUtils.logDebugTraced(StringDecryptor.decode(new byte[]{}, 118), XorStringDecoder.decode(new byte[]{}, 100) + heightInPx);

        // 设置底部边距，为横幅留出空间
        if (adsView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adsView.getLayoutParams();
            layoutParams.bottomMargin = heightInPx;
            adsView.setLayoutParams(layoutParams);
        }
        // setLayoutParams has already requested a layout; this only asks for a redraw.
        adsView.invalidate();

        // 创建横幅视图，并添加到父视图中
        TextView bannerTxt = createBannerView(activity, adsView.getWidth(), heightInPx);

        // The banner goes into the found view's parent, beside it, so bottom-aligned params put it
        // in the space freed by the margin.
        return addViewToParent(adsView.getParent(), bannerTxt);
    }

    /**
     * 添加横幅视图
     */
    public static boolean placeBanner(View view, Activity activity) {
        // Thin wrapper; the traversal callback reaches attachBanner only through here.
        return attachBanner(view, activity);
    }

    /**
     * 递归视图扫描回调接口
     */
    public interface GroupCallback {
        /**
         * isTopClassView is true only for a top-class match; the callback in scanContentView does
         * not use it.
         */
        void onGroupVisited(ViewGroup group, boolean isTopClassView);
    }
}
