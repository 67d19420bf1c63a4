/*
 * Tracks ad views for visibility and forwards touch events. Each instance puts its view into a
 * static map of weak references. It also starts a shared loop, with at most one running at a time,
 * that checks whether any view is visible, starts or stops the shared timer to match, and reposts
 * itself until tracking is disabled or the map is empty. Each instance sends touches to a view
 * tracker and a sensor tracker with one shared state object, while a separate info object gathers
 * session, status, layout and device values.
 */
package app.ad.view;

import app.ad.config.ConfigStore;
import app.ad.monitor.AdConstants;
import app.ad.monitor.AdInfo;
import app.ad.monitor.UpdateTimer;
import app.ad.monitor.core.AdLoader;
import app.ad.parse.AdData;
import app.ad.parse.AdDeviceInfo;
import app.ad.util.AdHandler;
import app.ad.util.AdLog;
import app.ad.util.AdSettings;
import app.ad.util.AdVisibilityChecker;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告可见性与触摸事件统一管理器。
 * ------------------------------------------------
 * 定时检测已登记广告视图的可见状态，据此启动或停止全局定时器，
 * 并把触摸事件分发给视图与传感器跟踪器。
 * <p>
 * 注意：
 * 1. AdSettings 开关关闭或没有已登记视图时停止调度。
 * 2. 定时器在无可见视图时停止。
 */
public class AdViewTracker implements TrackerHost {

    // 是否已启动检测的标记
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);
    // 全局广告可见定时器
    public static final UpdateTimer pulse = null;
    // 记录所有广告视图引用，key 为 adHashCode
    public static final ConcurrentHashMap<Integer, WeakReference<View>> trackers = new ConcurrentHashMap<>();
    // TAG
    public static final String TAG = "a";
    // 两次检测之间的延迟（毫秒）
    public static final long delayTime = 0L;
    // 检测覆盖
    public static final boolean checkOverlay = false;


    static {
        // Runs once when the class loads, before any instance exists, storing 1 under "asdcvcr" in
        // the shared config.
        ConfigStore.instance().store().put("asdcvcr", 1);
    }

    // 当前广告数据
    public final AdData sourceData;
    // 分发给跟踪器的触摸状态
    public final AdInfo state = new AdInfo();
    /**
     * Filled by the setters and refreshAdInfo and returned by getInfo; it is never passed to the
     * trackers.
     */
    public final AdInfo info = new AdInfo();
    // 触摸事件监听器
    public final ViewTracker tracker;
    public final SensorTracker sensorTracker;
    /**
     * Null until loadListener succeeds; each success replaces it with a new instance.
     */
    public AdLoader listener;

    /**
     * 构造函数，初始化触摸事件监听器。
     *
     * @param adHashCode 广告唯一标识
     * @param adView     广告绑定的 View
     * @param adData     广告数据对象
     */
    public AdViewTracker(final int adHashCode, final View adView, AdData adData) {
        // 保存广告数据对象
        this.sourceData = adData;
        // 缓存广告 View
        trackers.put(adHashCode, new WeakReference<>(adView));
        // The view is added before scheduling, so a newly started loop first sees a non-empty map;
        // if a loop already runs, compareAndSet fails and the view simply joins it.
        scheduleUpdate();

        // 初始化触摸事件监听器
        tracker = new ViewTracker(adView, adData, this, 0);
        // adView must be non-null, because its context is read here.
        sensorTracker = new SensorTracker(adView.getContext(), this);

        // 刷新广告评估信息
        refreshAdInfo();
    }

    /**
     * 判断是否有任意一个广告 View 处于可见状态
     */
    public static boolean isViewVisible() {
        // 遍历所有广告View
        AdLog.log(TAG, "checking visibility");
        // The concurrent map allows removal during this loop without a
        // ConcurrentModificationException.
        for (Map.Entry<Integer, WeakReference<View>> entry : trackers.entrySet()) {
            // 获取广告View的hashCode
            Integer adHashCode = entry.getKey();
            // 获取广告View
            View adView = entry.getValue().get();
            // 判断广告View是否为空
            if (adView == null) {
                // Pruning collected views here is what can empty the map and end the loop in
                // updateTimer.
                trackers.remove(adHashCode);
                continue;
            }
            // 可见，且（不检测覆盖或未被覆盖）
            if (AdVisibilityChecker.isVisible(adView.getContext(), adView, 1, true)
                    && (!checkOverlay || !(Boolean) AdVisibilityChecker.measure(adView, 100).first)) {
                // Returns at the first visible view; with checkOverlay false, the overlay measure
                // is skipped.
                return true;
            }
        }
        return false;
    }

    /**
     * 定时检测广告视图可见状态的执行逻辑。
     */
    public static void checkVisibility() {
        // 更新定时器状态
        updateTimer();
    }

    /**
     * 根据当前可见性状态，自动启动或停止定时器。
     */
    public static void updateTimer() {
        // 判断是否有广告View可见
        if (isViewVisible()) {
            // 如果定时器没有运行，则启动定时器
            if (pulse != null && !pulse.isRunning()) {
                pulse.start();
            }
        } else {
            // 如果定时器正在运行，则停止定时器
            if (pulse != null && pulse.isRunning()) {
                pulse.stop();
            }
        }

        // 再次安排下一轮检测任务
        if (!AdSettings.getInstance().isEnabled() || trackers.isEmpty()) {
            // 解锁，允许再次调度
            scheduled.set(false);
        } else {
            // 延迟一段时间后再次检测
            AdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With delayTime 0 the next check is queued at once, so checks repeat back to
                    // back while the loop lasts.
                    checkVisibility();
                }
            }, delayTime);
        }
    }

    /**
     * 安排广告可见性检测任务（仅在有未启动任务时生效）。
     */
    public static void scheduleUpdate() {
        // 判断是否已开启广告追踪
        if (!AdSettings.getInstance().isEnabled()) {
            return;
        }
        // 仅在尚未调度时安排首次检测
        if (scheduled.compareAndSet(false, true)) {
            // compareAndSet lets only one loop run across all instances; updateTimer resets the
            // flag when the loop ends, so a later constructor can start it again.
            AdHandler.post(new Runnable() {
                @Override
                public void run() {
                    checkVisibility();
                }
            });
        }
    }

    /**
     * 删除广告View
     *
     * @param adHashCode 广告View的hashCode
     */
    public void removeView(int adHashCode) {
        // 移除广告View
        trackers.remove(adHashCode);
    }

    /**
     * 处理触摸事件。
     *
     * @param event 触摸事件对象
     */
    public void onTouch(final MotionEvent event, boolean consumed) {
        // Sends 0 for both name and status code.
        dispatchEvent(event, consumed, 0, 0);
    }

    public void setSessionId(int hashCode) {
        // Stored as decimal text, so 12345 becomes "12345".
        info.sessionId = String.valueOf(hashCode);
    }

    public void dispatchEvent(final MotionEvent event, boolean consumed, int name, int statusCode) {
        // Both trackers get the same state object, and the view tracker goes first.
        tracker.handle(event, consumed, state, name, statusCode);
        sensorTracker.handle(event, consumed, state, name, statusCode);
    }

    // 调用检测模块
    public void loadListener(String action) {
        try {
            // Any failure to find, create or cast the class is printed and leaves listener
            // unchanged.
            Class<?> c = Class.forName("OO0o0O.o0oooooo.O0ooo0O.O0Ooo0.ooooo0.ooooo0.o0oooooo");
            listener = (AdLoader) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            // If this call failed, this may run with a listener from an earlier successful call.
            listener.load(action, state, AdConstants.AD_DATA_TYPE_ALL);
        }
    }

    /**
     * 刷新广告评估信息
     */
    public final void refreshAdInfo() {
        // 获取设备信息
        AdDeviceInfo deviceInfo = sourceData.getDeviceInfo();
        // Without device info, the previous deviceValue is kept.
        if (deviceInfo != null) {
            info.deviceValue = deviceInfo.getValue();
        }
    }

    public void setStatus(int status) {
        // -999 is kept as "-999", 5 becomes "5", and 0 or -3 become an empty string.
        if (status == -999) {
            info.status = String.valueOf(-999);
        } else if (status > 0) {
            info.status = String.valueOf(status);
        } else {
            info.status = "";
        }
    }

    public AdInfo getInfo() {
        return info;
    }

    public AdData getSourceData() {
        return sourceData;
    }

    public void setLayoutId(int layoutId) {
        this.info.layoutId = String.valueOf(layoutId);
    }
}
