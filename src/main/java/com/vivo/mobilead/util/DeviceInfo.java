/*
 * Gathers static helpers that an ad SDK layer uses for view IDs, screen orientation, process name,
 * tearing down ad collections, SDK status strings and touch-distance checks, plus a lazily built
 * singleton that captures device and app attributes once. Report snapshots follow a fixed path.
 * buildViewReport or buildParentReport creates an AdConfig from a tracked view. updateViewReport
 * or updateReportWithParent then merge further view state into an existing AdConfig across calls,
 * and fillClickStatus adds touch state. putReportParams finally flattens the snapshot into a
 * string map. Shared mutable state is limited to the view-ID counter and the singleton instance.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdEventData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTreeNode;
import com.vivo.ad.model.ResourceUrls;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.listener.ClickTrackable;
import com.vivo.mobilead.listener.ViewTrackable;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdTemplate;
import com.vivo.mobilead.unified.banner.BannerAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.reward.RewardAd;
import com.vivo.mobilead.unified.splash.SplashAd;
import com.vivo.mobilead.unified.vnative.NativeBannerAd;
import com.vivo.mobilead.unified.vnative.NativeExpressAd;
import com.vivo.mobilead.unified.vnative.NativeImageAd;
import com.vivo.mobilead.unified.vnative.NativeVideoAd;
import com.vivo.mobilead.util.view.ViewExposureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/** App信息类 */
public class DeviceInfo {

    // 线程安全的计数器
    private static final AtomicInteger viewIdSequence = new AtomicInteger(1);

    /**
     * 生成一个唯一的 View ID
     */
    private static int nextViewId() {
        // Compare-and-set loop: read the counter, compute its successor with wrap-around, and
        // retry if another thread changed the counter in between, so each caller gets a distinct
        // value without locking.
        int id;
        int next;
        do {
            id = viewIdSequence.get();
            next = id + 1;
            // Wraps past 16777215 back to 1, so returned IDs stay in 1..16777215, the same range
            // View.generateViewId produces; e.g. when id is 16777215, next becomes 1 and 16777215
            // is returned.
            if (next > 16777215) next = 1;
        } while (!viewIdSequence.compareAndSet(id, next));
        // Returns the value read before the increment, so the first call yields 1 because the
        // counter starts at 1.
        return id;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        // A null context, a null process list, no matching pid and any exception all yield an
        // empty string, never null.
        if (context == null) return "";
        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 83));
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            // getRunningAppProcesses may return null, so this is checked before iterating.
            if (processInfoList == null) return "";

            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                // Matches the running-process entry whose pid equals this process's pid and
                // returns its name.
                if (info.pid == pid) return info.processName;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 兼容 API 17 以下的 View ID 生成方式
     */
    public static int createViewId() {
        // View.generateViewId exists only from API 17, so older releases fall back to the local
        // atomic counter.
        return Build.VERSION.SDK_INT < 17 ? nextViewId() : View.generateViewId();
    }

    /**
     * 获取当前屏幕方向
     */
    public static int getCurrentOrientation() {
        try {
            // Without an AdManager context the method answers portrait instead of failing.
            if (AdManager.getInstance().getContext() == null) return Configuration.ORIENTATION_PORTRAIT;
            int orientation = AdManager.getInstance().getContext().getResources().getConfiguration().orientation;
            // Collapses every configuration value other than landscape, including undefined, to
            // portrait, so callers only ever see these two constants.
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            // Any failure while reading resources is logged as a warning, and portrait is returned
            // below.
            LogUtil.logWarningWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 154), e.getMessage(), e);
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 🧠 判断距上次记录的时间是否已满一天
     *
     * @return 无记录或已超过 24 小时时返回 true
     */
    public static boolean isDayElapsed() {
        // A stored time of 0 means nothing has been recorded yet, which counts as elapsed.
        long reportTime = AntiFraudConfig.getInstance().getServerSmidTime();
        if (reportTime == 0)
            return true;
        long timeDiff = System.currentTimeMillis() - reportTime;

        // Integer division by 86,400,000 ms; e.g. a gap of 30 hours gives 108,000,000 / 86,400,000
        // = 1, so true, while 23 hours gives 0, so false. A negative gap, where the stored time
        // lies in the future, also gives false.
        return timeDiff / (24 * 60 * 60 * 1000) >= 1 ? true : false;
    }

    /**
     * 🧼 销毁除当前 adCode 外的所有广告，并清空数组
     *
     * @param adCode       当前广告位 ID
     * @param adArrayAfter 当前广告对象数组
     */
    public static <T extends BaseAd> void destroyAdsExcept(Integer adCode, SparseArray<T> adArrayAfter) {
        BaseAd baseAd;
        // A null or empty array returns early without touching anything.
        if (adArrayAfter == null || adArrayAfter.size() == 0) {
            return;
        }

        for (int i = 0; i < adArrayAfter.size(); i++) {
            // keyAt returns an int, so adCode is unboxed and compared numerically. A null adCode
            // destroys every entry.
            if (adCode == null || adArrayAfter.keyAt(i) != adCode) {
                baseAd = adArrayAfter.valueAt(i);
                if (baseAd != null) {
                    // Each ad is destroyed first and then has its task listener detached for the
                    // four types that expose one, so no callback reaches a torn-down ad.
                    baseAd.destroy();
                    if (baseAd instanceof InterstitialAd) {
                        ((InterstitialAd) baseAd).setTaskListener(null);
                    }
                    if (baseAd instanceof RewardAd) {
                        ((RewardAd) baseAd).setTaskListener(null);
                    }
                    if (baseAd instanceof BannerAd) {
                        ((BannerAd) baseAd).setTaskListener((null));
                    }
                    if (baseAd instanceof SplashAd) {
                        ((SplashAd) baseAd).setTaskListener((null));
                    }
                }
            }
        }

        // Clearing happens only after the loop, so the indices used by keyAt and valueAt stay
        // valid while iterating. The kept entry is removed from the array too.
        adArrayAfter.clear();
    }

    /**
     * 获取主要广告状态
     */
    private static String getPrimaryAdState(int adType, AdEventData adEventData,
                                            Map<String, String> extra) {
        // A non-empty value under the checked key in extra takes precedence over every event-based
        // state.
        if (extra != null && !TextUtils.isEmpty(extra.get(StringDecryptor.decrypt2(new byte[]{}, 149)))) {
            return XorStringDecoder.decodeXor(new byte[]{}, 135);
        }
        // A non-empty reportId on the event means this channel is in play. The state then depends
        // on, in order, SDK availability for the ad type and SDK readiness.
        if (adEventData != null && !TextUtils.isEmpty(adEventData.reportId)) {
            if (!AdSdkChecker.isSdkAvailableForTypeBeta(adType)) {
                return XorStringDecoder.decodeXor(new byte[]{}, 111);
            }
            if (!TTAdHelper.isSdkReady()) {
                return StringDecryptor.decrypt2(new byte[]{}, 60);
            }
            return XorStringDecoder.decodeXor(new byte[]{}, 68);
        }
        // This is reached when extra lacks the key and the event is null or has no reportId.
        return StringDecryptor.decrypt2(new byte[]{}, 224);
    }

    /**
     * 🧹 销毁除当前 adCode 外的所有 AdTemplate 对象，并清空数组
     *
     * @param adCode            当前 adCode
     * @param listAdImplArray   adCode -> AdTemplate
     */
    public static <T extends AdTemplate> void destroyBaseAdsExcept(Integer adCode,
                                                                SparseArray<T> listAdImplArray) {
        // Mirrors destroyAdsExcept for AdTemplate values, which all expose setTaskListener, so no
        // type checks are needed.
        if (listAdImplArray == null || listAdImplArray.size() == 0) return;

        for (int i = 0; i < listAdImplArray.size(); i++) {
            if (adCode == null || listAdImplArray.keyAt(i) != adCode) {
                AdTemplate baseAdImpl = listAdImplArray.valueAt(i);
                if (baseAdImpl != null) {
                    // The template is destroyed before its listener is cleared, and null values
                    // are skipped.
                    baseAdImpl.destroy();
                    baseAdImpl.setTaskListener(null);
                }
            }
        }

        // The whole array is emptied, including the entry for adCode that was not destroyed.
        listAdImplArray.clear();
    }

    /**
     * 始终返回 false
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * 拼接前后缀后进行 Base64 编码，失败时返回空串
     */
    public static String base64Encode(String value) {
        // Any exception in building, logging or encoding makes the method return an empty string
        // rather than propagate.
        try {
            // String concatenation turns a null value into the text "null" rather than failing.
            String data = XorStringDecoder.decodeXor(new byte[]{}, 30) + value + XorStringDecoder.decodeXor(new byte[]{}, 207);
            LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 91), XorStringDecoder.decodeXor(new byte[]{}, 98) + data);
            // getBytes uses the platform default charset. NO_WRAP keeps the Base64 output on one
            // line with no trailing newline.
            byte[] bytes = Base64.encode(data.getBytes(), Base64.NO_WRAP);
            // The encoded bytes are turned back into text with an explicitly named charset, which
            // can throw, and that case is caught below.
            return new String(bytes, StringDecryptor.decrypt2(new byte[]{}, 75));
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 99), e);
        }
        return "";
    }

    /**
     * 销毁键为 0 到 size-1 的广告对象，并清空 map
     */
    public static <T extends AdTemplate> void destroyAllAds(HashMap<Integer, T> listAdImplArray) {
        // A null or empty map returns without doing anything.
        if (listAdImplArray == null || listAdImplArray.isEmpty()){
            return;
        }

        // Looks up integer keys 0 through size-1 in turn. Each non-null template found is
        // destroyed and then has its listener detached.
        for (int i = 0; i < listAdImplArray.size(); i++) {
            AdTemplate baseAdImpl = listAdImplArray.get(i);
            if (baseAdImpl != null) {
                baseAdImpl.destroy();
                baseAdImpl.setTaskListener(null);
            }
        }
        // The map is cleared afterwards whatever keys it held.
        listAdImplArray.clear();
    }

    /**
     * 获取来源
     */
    public static String getSourceTag() {
        // Starts from a default tag that is returned when the stored value is empty or matches
        // neither prefix.
        String sourceTag = StringDecryptor.decrypt2(new byte[]{}, 60);
        String serverSmid = AntiFraudConfig.getInstance().getServerSmid();
        if (TextUtils.isEmpty(serverSmid)) {
            serverSmid = AntiFraudConfig.getInstance().getServerSmid();
        }
        // The stored value is used as the tag only when it starts with the first prefix. The
        // second prefix maps to a fixed tag instead.
        if (!TextUtils.isEmpty(serverSmid)) {
            if (serverSmid.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 52))) {
                sourceTag = serverSmid;
            } else if (serverSmid.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 160))) {
                sourceTag = StringDecryptor.decrypt2(new byte[]{}, 211);
            }
        }
        return sourceTag;
    }

    /**
     * 🧬 复制一份新的 AdParams
     *
     * @param params 已有 AdParams
     * @param adCode 新的广告位
     * @return 新建完成的 AdParams
     */
    public static AdParams cloneAdParams(AdParams params, String adCode) {
        // Returns null when there is nothing to copy or the new ad code is empty; otherwise the
        // builder is keyed by the new ad code instead of the original.
        if (params == null || TextUtils.isEmpty(adCode)) return null;

        // Every setting is copied from params through its getter into the new builder, so new
        // settings added to AdParams must also be copied here or the clone will lose them.
        AdParams.Builder builder = new AdParams.Builder(adCode);

        builder.setWxAppid(params.getWxAppId())
                .setBackUrlInfo(params.getBackUrlInfo())
                .setGameId(params.getSourceAppend())
                .setFetchTimeout(params.getFetchTimeout())
                .setSplashOrientation(params.getSplashOrientation())
                .setRefreshIntervalSeconds(params.getRefreshIntervalSeconds())
                .setVideoPolicy(params.getVideoPolicy())
                .setNativeExpressWidth(params.getNativeExpressWidth())
                .setNativeExpressHegiht(params.getNativeExpressHegiht())
                .setFloorPrice(params.getFloorPrice())
                .setWxAppid(params.getWxAppId())
                .setVideoPlayMute(params.getVideoPlayMute())
                .setAudioFocus(params.getAudioFocus())
                .setAdCount(params.getAdCount());

        // The builder's auto-height switch takes no argument, so it is applied only when the
        // source has it on, and a false value leaves the builder default.
        if (params.getAutoNativeExpressHegiht()) {
            builder.autoNativeExpressHegiht(); // 启用自动高度模式
        }

        return builder.build();
    }

    /**
     * 📦 构建 AdConfig（用于上报）
     *
     * @param adView 广告视图
     * @return AdConfig 对象
     */
    public static AdConfig buildViewReport(View adView) {
        // Only views implementing ClickTrackable produce a snapshot; any other view, including
        // null, yields null.
        if (!(adView instanceof ClickTrackable)) return null;

        ClickTrackable clickable = (ClickTrackable) adView;
        AdConfig adConfig = new AdConfig();

        adConfig.adAlpha = clickable.getAdAlpha();
        adConfig.btnAlpha = clickable.getBtnAlpha();
        adConfig.closeAlpha = clickable.getCloseAlpha();

        adConfig.adCoordinate = clickable.getAdCoordinate();
        adConfig.btnCoordinate = clickable.getBtnCoordinate();
        adConfig.closeCoordinate = clickable.getCloseCoordinate();

        adConfig.adAreaCover = clickable.getAdAreaCover();
        adConfig.closeAreaCover = clickable.getCloseAreaCover();

        // The effective visibility is reduced to the 1/2/3 reporting code through
        // toVisibilityCode.
        adConfig.visibilityCode = toVisibilityCode(ViewExposureUtils.getEffectiveVisibility(adView));

        // Single component-info objects are wrapped in a fresh one-element JSONArray, while the
        // button infos are stored as returned by the view.
        if (clickable.getAdCompntInfo() != null) {
            adConfig.adComponentInfo = new JSONArray();
            adConfig.adComponentInfo.put(clickable.getAdCompntInfo());
        }
        if (clickable.getBtnCompntInfos() != null) {
            adConfig.btnComponentInfos = clickable.getBtnCompntInfos();
        }
        if (clickable.getCloseCompntInfo() != null) {
            adConfig.closeComponentInfo = new JSONArray();
            adConfig.closeComponentInfo.put(clickable.getCloseCompntInfo());
        }
        return adConfig;
    }

    /**
     * 将 AdTreeNode 结构树填充进 AdInfo 中
     *
     * @param adInfoVo adinfo
     */
    public static void fillAdItemList(AdInfo adInfoVo) {
        // Only ad styles 3, 9 and 4 are processed, and a missing slot leaves the card list
        // untouched.
        if (adInfoVo == null) {
            return;
        }
        if (adInfoVo.getAdStyle() == 3 || adInfoVo.getAdStyle() == 9 ||
                adInfoVo.getAdStyle() == 4) {
            AdConfigModel slot = adInfoVo.getSlotInfo();
            if (slot != null) {
                List<ResourceUrls> subAdListVos = slot.getSubAdList();
                ArrayList<AdTreeNode> adItemList = null;
                // The node list is created only when there is at least one sub-entry, so a null
                // list below means no source data.
                if (subAdListVos != null && subAdListVos.size() > 0) {
                    adItemList = new ArrayList<>();
                    for (int i = 0; i < subAdListVos.size(); i++) {
                        ResourceUrls adListVo = subAdListVos.get(i);
                        if (adListVo != null) {
                            // When AdTypeChecker rejects this AdInfo, the entry at index 1 is
                            // skipped. The index still advances, so the last-index check below
                            // still uses the original size.
                            if (! AdTypeChecker.isTypeAllowed(adInfoVo)
                                    && i == 1) {
                                continue;
                            }
                            // Copies four values from the sub-entry into a new node, pairing
                            // getters and setters exactly as written.
                            AdTreeNode adItem = new AdTreeNode();
                            adItem.setTitle(adListVo.getIconUrl());
                            adItem.setDescription(adListVo.getBannerUrl());
                            adItem.setIconUrl(adListVo.getLandingUrl());
                            adItem.setName(adListVo.getDeepLink());
                            // Only the node built from the final sub-entry carries children, a
                            // copy of the current card list. The copy is made before the card list
                            // is cleared below, so clearing does not empty these children.
                            if (i == subAdListVos.size() - 1) {
                                if (adInfoVo.getCardList() != null) {
                                    adItem.setChildren(new ArrayList<>(adInfoVo.getCardList()));
                                }
                            } else {
                                adItem.setChildren((ArrayList<AdTreeNode>) null);
                            }
                            adItemList.add(adItem);
                        }
                    }
                }
                // With nodes built, the card list contents are replaced. When the AdInfo had no
                // card list yet, a new empty one is installed and the last built node is dropped
                // before copying; e.g. three nodes become two.
                if (adItemList != null && adItemList.size() > 0) {
                    if (adInfoVo.getCardList() == null) {
                        adInfoVo.setCardList(new ArrayList<>());
                        adItemList.remove(adItemList.size() - 1);
                    }
                    adInfoVo.getCardList().clear();
                    adInfoVo.getCardList().addAll(adItemList);
                } else if (adInfoVo.getCardList() != null) {
                    adInfoVo.getCardList().clear();
                }
            }
        }
    }

    /**
     * 📦 根据 ClickTrackable 当前状态更新 AdConfig（用于上报）
     *
     * @param parentView 用于计算透明度、位置及点击状态的视图
     * @param adView 实现 ClickTrackable 的视图
     * @return AdConfig 对象
     */
    public static AdConfig updateViewReport(AdConfig adConfig, View parentView, View adView) {
        // Returns null when adView is not ClickTrackable, leaving any passed adConfig unchanged. A
        // null adConfig starts a fresh snapshot.
        if (!(adView instanceof ClickTrackable)) return null;

        if (adConfig == null) {
            adConfig = new AdConfig();
        }

        ClickTrackable clickable = (ClickTrackable) adView;

        adConfig.adAlpha = clickable.getAdAlpha();
        // Button alpha accumulates across calls: the new value is appended after a separator
        // unless the stored value is empty or equals the compared string, in which case it is
        // replaced.
        if (!XorStringDecoder.decodeXor(new byte[]{}, 87).equals(adConfig.btnAlpha) && !TextUtils.isEmpty(adConfig.btnAlpha)) {
            adConfig.btnAlpha = adConfig.btnAlpha + StringDecryptor.decrypt2(new byte[]{}, 27) + clickable.getBtnAlpha();
        } else {
            adConfig.btnAlpha = clickable.getBtnAlpha();
        }
        adConfig.closeAlpha = clickable.getCloseAlpha();

        // -1 marks the alpha percent as not yet measured, so parentView is measured only on the
        // first call that sees it.
        if (adConfig.selfAlphaPercent == -1) {
            adConfig.selfAlphaPercent = ViewExposureUtils.getSelfAlphaPercent(parentView);
        }

        adConfig.adCoordinate = clickable.getAdCoordinate();
        // Button coordinates accumulate the same way; e.g. a stored "A" and a new "B" become A,
        // then the separator, then B.
        if (TextUtils.isEmpty(adConfig.btnCoordinate)) {
            adConfig.btnCoordinate = clickable.getBtnCoordinate();
        } else {
            adConfig.btnCoordinate = adConfig.btnCoordinate + StringDecryptor.decrypt2(new byte[]{}, 235) + clickable.getBtnCoordinate();
        }

        // The view rectangle is captured once from parentView and kept on later calls.
        if (TextUtils.isEmpty(adConfig.viewRect)) {
            adConfig.viewRect = ViewExposureUtils.getViewRectString(parentView);
        }

        adConfig.adAreaCover = clickable.getAdAreaCover();
        adConfig.closeAreaCover = clickable.getCloseAreaCover();

        adConfig.closeCoordinate = clickable.getCloseCoordinate();

        // Touch and click state come from parentView, not adView, and only if it implements
        // ClickStatusCallback.
        fillClickStatus(parentView, adConfig);

        if (clickable.getAdCompntInfo() != null) {
            adConfig.adComponentInfo = new JSONArray();
            adConfig.adComponentInfo.put(clickable.getAdCompntInfo());
        }
        if (clickable.getBtnCompntInfos() != null) {
            adConfig.btnComponentInfos = clickable.getBtnCompntInfos();
        }
        if (clickable.getCloseCompntInfo() != null) {
            adConfig.closeComponentInfo = new JSONArray();
            adConfig.closeComponentInfo.put(clickable.getCloseCompntInfo());
        }
        return adConfig;
    }

    /**
     * Measures the character's length in the platform default charset; under UTF-8, 'a' gives 1
     * byte and a CJK character gives 3, so only the first counts as single-byte.
     */
    public static boolean isSingleByte(char c) {
        byte[] bytes = (c + "").getBytes();
        return bytes.length == 1;
    }

    /**
     * A null or empty string returns false. Otherwise the scan stops at the first character whose
     * encoding is longer than one byte.
     */
    public static boolean containsMultiByte(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (!isSingleByte(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Context must be non-null because it is dereferenced outside the try. Only a missing package
     * is caught, and in that case the result is 0.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager mPackageManager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = mPackageManager.getPackageInfo(packageName, 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 72), "", e);
        }
        return code;
    }

    /**
     * 获取次要广告状态
     */
    private static String getSecondaryAdState(int adType, AdEventData adEventData,
                                              Map<String, String> extra) {
        // Same priority order as the primary state, with its own extra key, SDK-availability check
        // and readiness check.
        if (extra != null && !TextUtils.isEmpty(extra.get(StringDecryptor.decrypt2(new byte[]{}, 79)))) {
            return XorStringDecoder.decodeXor(new byte[]{}, 11);
        }
        if (adEventData != null && !TextUtils.isEmpty(adEventData.reportId)) {
            if (!AdSdkChecker.isSdkAvailableForTypeAlt(adType)) {
                return StringDecryptor.decrypt2(new byte[]{}, 86);
            }
            if (!SdkReadyChecker.isReady()) {
                return StringDecryptor.decrypt2(new byte[]{}, 88);
            }
            return XorStringDecoder.decodeXor(new byte[]{}, 47);
        }
        return XorStringDecoder.decodeXor(new byte[]{}, 238);
    }

    /**
     * 根据 context 获取当前设备屏幕方向
     *
     * @param context 上下文
     */
    public static int getScreenOrientation(Context context) {
        // Unlike getCurrentOrientation, this returns the raw configuration value. A null context
        // or any failure gives ORIENTATION_UNDEFINED.
        if (context == null) {
            return Configuration.ORIENTATION_UNDEFINED;
        }
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        try {
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
        }
        return orientation;
    }

    /**
     * 📄 构建上报对象，可见性编码取自父容器
     *
     * @param adView  广告视图
     * @param parent 父视图
     */
    public static AdConfig buildParentReport(View adView, ViewParent parent) {
        // Accepts only ViewTrackable views and returns null otherwise, copying the same alpha,
        // coordinate and cover fields as buildViewReport.
        if (!(adView instanceof ViewTrackable)) return null;

        ViewTrackable clickable = (ViewTrackable) adView;
        AdConfig adConfig = new AdConfig();

        adConfig.adAlpha = clickable.getAdAlpha();
        adConfig.btnAlpha = clickable.getBtnAlpha();
        adConfig.closeAlpha = clickable.getCloseAlpha();

        adConfig.adCoordinate = clickable.getAdCoordinate();
        adConfig.btnCoordinate = clickable.getBtnCoordinate();
        adConfig.closeCoordinate = clickable.getCloseCoordinate();

        adConfig.adAreaCover = clickable.getAdAreaCover();
        adConfig.closeAreaCover = clickable.getCloseAreaCover();

        // The visibility code comes from the parent's own visibility flag, not its effective
        // visibility. A parent that is not a ViewGroup leaves the code at AdConfig's default.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.getVisibility() == View.GONE) {
                adConfig.visibilityCode = 3; // 父容器 GONE
            } else if (group.getVisibility() == View.INVISIBLE) {
                adConfig.visibilityCode = 2; // 父容器 INVISIBLE
            } else {
                adConfig.visibilityCode = 1; // 可见
            }
        }
        return adConfig;
    }

    /**
     * 根据 ViewTrackable 当前状态更新 AdConfig 上报对象
     *
     * @param adConfig     已有的 AdConfig
     * @param adView      用于计算透明度、位置及点击状态的视图
     * @param parent 实现 ViewTrackable 的视图
     */
    public static AdConfig updateReportWithParent(AdConfig adConfig, View adView, View parent) {
        // Here the parent argument must be the ViewTrackable that supplies the values, while
        // adView is used for the alpha percent, the rectangle and the click state.
        if (!(parent instanceof ViewTrackable)) return null;
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        ViewTrackable clickable = (ViewTrackable) parent;
        adConfig.adAlpha = clickable.getAdAlpha();
        // Same accumulation rule as updateViewReport: append after a separator unless the stored
        // button alpha is empty or equals the compared string.
        if (!StringDecryptor.decrypt2(new byte[]{}, 179).equals(adConfig.btnAlpha) && !TextUtils.isEmpty(adConfig.btnAlpha)) {
            adConfig.btnAlpha = adConfig.btnAlpha + StringDecryptor.decrypt2(new byte[]{}, 134) + clickable.getBtnAlpha();
        } else {
            adConfig.btnAlpha = clickable.getBtnAlpha();
        }
        adConfig.closeAlpha = clickable.getCloseAlpha();

        // Measured only while still at the -1 sentinel, so repeated calls keep the first
        // measurement.
        if (adConfig.selfAlphaPercent == -1) {
            adConfig.selfAlphaPercent = ViewExposureUtils.getSelfAlphaPercent(adView);
        }

        adConfig.adCoordinate = clickable.getAdCoordinate();
        if (TextUtils.isEmpty(adConfig.btnCoordinate)) {
            adConfig.btnCoordinate = clickable.getBtnCoordinate();
        } else {
            adConfig.btnCoordinate = adConfig.btnCoordinate + StringDecryptor.decrypt2(new byte[]{}, 36) + clickable.getBtnCoordinate();
        }

        if (TextUtils.isEmpty(adConfig.viewRect)) {
            adConfig.viewRect = ViewExposureUtils.getViewRectString(adView);
        }

        adConfig.adAreaCover = clickable.getAdAreaCover();
        adConfig.closeAreaCover = clickable.getCloseAreaCover();

        adConfig.closeCoordinate = clickable.getCloseCoordinate();

        // Unlike updateViewReport, component infos are not refreshed here; only click state is
        // added at the end.
        fillClickStatus(adView, adConfig);

        return adConfig;
    }

    /**
     * 把 View 的点击状态（isClicked/touchTime/isTouchable）填进 AdConfig
     */
    public static void fillClickStatus(View adView, AdConfig adConfig) {
        // Does nothing unless the view implements ClickStatusCallback and a config is given.
        // Booleans are stored as 1 or 0.
        if (adView instanceof ClickStatusCallback && adConfig != null) {
            ClickStatusCallback cb = (ClickStatusCallback) adView;
            adConfig.touchTime = cb.getTouchTime();
            adConfig.clicked = cb.isClicked() ? 1 : 0;
            adConfig.touchable = cb.isTouchable() ? 1 : 0;
        }
    }

    /**
     * 📦 将 AdConfig 对象中的上报数据追加到 params 中
     *
     * @param adConfig 读取其内部字段的 AdConfig
     */
    public static void putReportParams(AdConfig adConfig, Map<String, String> params, AdConfigModel slot) {
        // params must be non-null whenever adConfig is. Null string fields are put as null values,
        // and a null adConfig adds nothing.
        if (adConfig != null) {
            String adAlpha = adConfig.adAlpha;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 24), adAlpha);

            String btnAlpha = adConfig.btnAlpha;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 205), btnAlpha);

            String closeAlpha = String.valueOf(adConfig.closeAlpha);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 123), closeAlpha);

            String selfAlphaPercent = String.valueOf(adConfig.selfAlphaPercent);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 71), selfAlphaPercent);

            String adCoordinate = adConfig.adCoordinate;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 18), adCoordinate);

            String btnCoordinate = adConfig.btnCoordinate;
            params.put(StringDecryptor.decrypt2(new byte[]{}, 101), btnCoordinate);

            String viewRect = adConfig.viewRect;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 179), viewRect);

            String adAreaCover = adConfig.adAreaCover;
            params.put(StringDecryptor.decrypt2(new byte[]{}, 101), adAreaCover);

            String closeAreaCover = adConfig.closeAreaCover;
            params.put(StringDecryptor.decrypt2(new byte[]{}, 229), closeAreaCover);

            String closeCoordinate = adConfig.closeCoordinate;
            params.put(StringDecryptor.decrypt2(new byte[]{}, 161), closeCoordinate);

            // Touch state is trusted only within a time window of scale seconds: the slot value
            // when a slot is given, otherwise 1.5 seconds.
            float scale = 1.5f;
            if (slot != null) {
                scale = slot.getScale();
            }

            // e.g. with scale 1.5 the window is 1500 ms: a touch 1000 ms ago reports the stored
            // touchable and clicked values, one 2000 ms ago does not. A touchTime of 0 always
            // falls outside the window.
            if ((System.currentTimeMillis() - adConfig.touchTime) <= scale * 1000) {
                String touch = String.valueOf(adConfig.touchable);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 197), touch);

                String click = String.valueOf(adConfig.clicked);
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 48), click);
            } else {
                // Outside the window both flags are reported as 0 regardless of the stored state.
                String touchable = String.valueOf(0);
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 84), touchable);

                String clicked = String.valueOf(0);
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 93), clicked);
            }


        }
    }

    /**
     * 🌈 构造 SDK 状态描述
     */
    public static String buildStatusMessage(int adType, Map<String, String> extra,
                                            AdEventData expressEvent, AdEventData mediaEvent, AdEventData homeEvent) {
        // Each of the three events is judged by its own helper against the same extra map. A
        // missing event or empty reportId falls through to that helper's default state.
        String primaryState = getPrimaryAdState(adType, expressEvent, extra);
        String firstSeparator = StringDecryptor.decrypt2(new byte[]{}, 7);
        String tertiaryState = getTertiaryAdState(adType, mediaEvent, extra);
        String secondSeparator = XorStringDecoder.decodeXor(new byte[]{}, 146);
        String secondaryState = getSecondaryAdState(adType, homeEvent, extra);
        // The output order is primary state, tertiary state, then secondary state, joined by two
        // separator strings, so the tertiary state sits in the middle.
        return primaryState + firstSeparator + tertiaryState + secondSeparator + secondaryState;
    }

    /**
     * @param adType 广告卡片类型
     * @return 对应类型名称
     */
    public static String getAdTypeName(int adType) {
        // Names only types 3, 4, 5, 9 and 2. Any other value returns an empty string.
        if (adType == 3) {
            return XorStringDecoder.decodeXor(new byte[]{}, 5);
        }
        if (adType == 4) {
            return XorStringDecoder.decodeXor(new byte[]{}, 126);
        }
        if (adType == 5) {
            return XorStringDecoder.decodeXor(new byte[]{}, 91);
        }
        if (adType == 9) {
            return XorStringDecoder.decodeXor(new byte[]{}, 240);
        }
        if (adType == 2) {
            return XorStringDecoder.decodeXor(new byte[]{}, 56);
        }
        return "";
    }

    /**
     * 获取当前广告类型的描述标签
     */
    public static String getAdTypeLabel(int adType) {
        // Unlike getAdTypeName, every unlisted type, including 4 and 5, gets a default label
        // instead of an empty string.
        switch (adType) {
            case 1:
                return StringDecryptor.decrypt2(new byte[]{}, 120);
            case 2:
                return XorStringDecoder.decodeXor(new byte[]{}, 57);
            case 3:
                return XorStringDecoder.decodeXor(new byte[]{}, 169);
            case 9:
                return XorStringDecoder.decodeXor(new byte[]{}, 245);
            default:
                return XorStringDecoder.decodeXor(new byte[]{}, 180);
        }
    }

    /**
     * 🔍 查询次级广告状态
     */
    private static String getTertiaryAdState(int adType, AdEventData secondaryEvent,
                                             Map<String, String> extra) {
        // Same three-step pattern as the other state helpers. Its readiness step checks whether
        // HybridSdkHelper has started.
        if (extra != null && !TextUtils.isEmpty(extra.get(XorStringDecoder.decodeXor(new byte[]{}, 195)))) {
            return XorStringDecoder.decodeXor(new byte[]{}, 26);
        }

        if (secondaryEvent != null && !TextUtils.isEmpty(secondaryEvent.reportId)) {
            if (!AdSdkChecker.isSdkAvailableForType(adType)) {
                return XorStringDecoder.decodeXor(new byte[]{}, 35);
            }
            if (!HybridSdkHelper.isStarted()) {
                return XorStringDecoder.decodeXor(new byte[]{}, 131);
            }
            return StringDecryptor.decrypt2(new byte[]{}, 163);
        }

        return StringDecryptor.decrypt2(new byte[]{}, 32);
    }

    /**
     * 📄 构建视图曝光信息的 JSON，任一步出错时返回 null
     *
     * @param adView  广告视图
     */
    public static JSONObject buildViewJson(View adView) {
        // A null view yields null instead of an empty object.
        if (adView == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
        } catch (Exception e) {
            return null;
        }

        // Each put sits in its own try, and any single failure returns null, so callers never
        // receive a partially filled object.
        try {
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 206), ViewExposureUtils.getViewRectString(adView));
        } catch (Exception e) {
            return null;
        }

        try {
            // Stores the 1/2/3 visibility code derived from the view's effective visibility.
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 199), (toVisibilityCode(ViewExposureUtils.getEffectiveVisibility(adView))));
        } catch (Exception e) {
            return null;
        }

        try {
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 17), ViewExposureUtils.getVisibleAlphaPercent(adView));
        } catch (Exception e) {
            return null;
        }
        try {
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 242), ViewExposureUtils.getOverlappingSiblingsJson(adView));
        } catch (Exception e) {
            return null;
        }

        return jsonObject;
    }

    /**
     * 转换视图可见性为上报码：1=VISIBLE, 2=INVISIBLE, 3=GONE
     *
     * @param visibility 视图可见性
     * @return 可见性编码 1~3
     */
    public static int toVisibilityCode(int visibility) {
        // Any value other than GONE or INVISIBLE, including unexpected ones, maps to 1.
        if (visibility == View.GONE) {
            return 3;
        } else if (visibility == View.INVISIBLE) {
            return 2;
        }
        return 1;
    }

    /**
     * 根据广告类型，分发对应的地址
     *
     * @param ad                  模板对象
     * @param reportArrayMap 按类型键存放的地址
     */
    public static void dispatchNativeUrl(AdTemplate ad, HashMap<Integer, String> reportArrayMap) {
        // A null map does nothing. A null ad, or one of none of the four checked types, matches no
        // branch and dispatches nothing.
        if (reportArrayMap == null) {
            return;
        }

        // The concrete ad type picks which map entry is dispatched. A missing entry passes null on
        // to the dispatcher.
        if (ad instanceof NativeVideoAd) {
            NativeUrlDispatcher.dispatch(reportArrayMap.get(AdConstants.AdDefaults.KEY_VIDEO));
        } else if (ad instanceof NativeImageAd) {
            NativeUrlDispatcher.dispatch(reportArrayMap.get(AdConstants.AdDefaults.KEY_IMAGE));
        } else if (ad instanceof NativeBannerAd) {
            NativeUrlDispatcher.dispatch(reportArrayMap.get(AdConstants.AdDefaults.KEY_BANNER));
        } else if (ad instanceof NativeExpressAd) {
            NativeUrlDispatcher.dispatch(reportArrayMap.get(AdConstants.AdDefaults.KEY_SPLASH));
        }
    }

    /**
     * 判断两个点是否在特定范围内
     * @param x1    点1的x坐标
     * @param y1    点1的y坐标
     * @param x2    点2的x坐标
     * @param y2    点2的y坐标
     * @param range 特定范围
     * @return 在特定范围内则返回true,不在返回false
     */
    public static boolean isWithinDistance(float x1, float y1, float x2, float y2, float range) {
        // Euclidean distance between the two points; e.g. (0,0) and (3,4) gives 5.0.
        double distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        String sb = XorStringDecoder.decodeXor(new byte[]{}, 76) + x1 +
                XorStringDecoder.decodeXor(new byte[]{}, 72) + y1 +
                XorStringDecoder.decodeXor(new byte[]{}, 254) + distance +
                XorStringDecoder.decodeXor(new byte[]{}, 27) + range +
                XorStringDecoder.decodeXor(new byte[]{}, 224) + x2 +
                XorStringDecoder.decodeXor(new byte[]{}, 165) + y2;
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 243), sb);
        // The boundary is inclusive, so with range 5 the points (0,0) and (3,4) count as within
        // distance.
        return distance <= range;
    }

    /**
     * Instance fields are filled once in the constructor and returned as cached. getUniqueId and
     * getNetworkType are the exceptions and query their helpers on each call.
     */
    private Context context;
    private int apiLevel;
    private String osVersionName;
    private int permissionState;
    private int carrierType;
    private String locale;
    private long initTime;
    private long storageSize;
    private String screenSize;
    private String deviceId;
    private String packageName;

    /**
     * Fields are assigned in order inside one try. An exception stops at that point, leaving every
     * later field at its default (0 or null), and is logged.
     */
    private DeviceInfo(Context context) {
        this.context = context;

        try {
            packageName = context.getPackageName();
            apiLevel = DeviceDisplayUtils.AppPackageInfo.getVersionCode();
            osVersionName = DeviceDisplayUtils.AppPackageInfo.getVersionName();

            permissionState = AppJumpUtils.getPackageVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 201));
            carrierType = AppJumpUtils.getPackageVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 165));

            // The screen size string joins the width and the height with a separator from the
            // helper's values at construction time.
            String width = String.valueOf(DeviceDisplayUtils.getScreenWidth());
            String height = String.valueOf(DeviceDisplayUtils.getScreenHeight());
            screenSize = width + XorStringDecoder.decodeXor(new byte[]{}, 216) + height;
            initTime = System.currentTimeMillis();

            // Builds the locale as language plus separator plus country, or just the language when
            // the country is empty.
            Locale locale1 = this.context.getResources().getConfiguration().locale;
            String lang = locale1.getLanguage();
            String country = locale1.getCountry();
            if (!TextUtils.isEmpty(country)) {
                locale = lang + StringDecryptor.decrypt2(new byte[]{}, 16) + country;
            } else {
                locale = lang;
            }
            // The results of this call and the battery call below are discarded here. The matching
            // getters call the same helpers again on demand.
            DeviceDisplayUtils.getSystemSettingInt(context);

            deviceId = DeviceDisplayUtils.getVivoDeviceInfo();
            DeviceDisplayUtils.getBatteryCapacity(context);
            storageSize = DeviceDisplayUtils.getElapsedRealtime();
        } catch (Exception e) {
            Logger.logInfoWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 82), XorStringDecoder.decodeXor(new byte[]{}, 238), e);
        }
    }

    private static DeviceInfo instance;

    /**
     * Synchronized lazy singleton: only the first call's context is used and kept for the process
     * lifetime, and later contexts are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getOsVersionName() {
        return osVersionName;
    }

    public int getPermissionState() {
        return permissionState;
    }

    /**
     * Not cached: each call asks the helper again with the stored context.
     */
    public String getUniqueId() {
        return DeviceDisplayUtils.getBatteryCapacity(context);
    }

    public long getInitTime() {
        return initTime;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public int getCarrierType() {
        return carrierType;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Queried on each call rather than captured at construction.
     */
    public int getNetworkType() {
        return DeviceDisplayUtils.getSystemSettingInt(context);
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPackageName() {
        return packageName;
    }
}
