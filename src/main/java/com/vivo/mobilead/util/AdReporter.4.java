package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ic.SystemUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.DimensionInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;

import java.util.HashMap;
import java.util.Map;

// Builds report parameter maps for ad events and hands them on for sending.
public class AdReporter {

    /**
     * 上报广告请求事件
     *
     * @param adInfo              the ad info
     * @param srcAppId            the src app id
     * @param businessString      the business string
     * @param viewType            the view type
     * @param reqSize             the req size
     * @param realSize            the real size
     * @param order               the order
     * @param requestTime         the request time
     * @param currentBatteryValue the current battery value
     */
    public static void reportAdRequest(AdInfo adInfo, String srcAppId, String businessString, int viewType,
        int reqSize, int realSize, int order, long requestTime, int currentBatteryValue) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 165),
            StringDecryptor.decrypt(new byte[]{}, 60));
        params.put(StringDecryptor.decrypt(new byte[]{}, 121), businessString);

        String viewTypeValue = String.valueOf(viewType);
        params.put(XorStringDecoder.decode(new byte[]{}, 11), viewTypeValue);
        String reportSize = String.valueOf(reqSize);
        params.put(StringDecryptor.decrypt(new byte[]{}, 255), reportSize);
        String reportRealSize = String.valueOf(realSize);
        params.put(XorStringDecoder.decode(new byte[]{}, 187), reportRealSize);
        String reportOrder = String.valueOf(order);
        params.put(XorStringDecoder.decode(new byte[]{}, 194), reportOrder);

        params.put(StringDecryptor.decrypt(new byte[]{}, 190), srcAppId);
        String reportRealTime = String.valueOf(requestTime);
        params.put(XorStringDecoder.decode(new byte[]{}, 180), reportRealTime);
        String reportBattery = String.valueOf(AdUtils.toVisibilityCode(currentBatteryValue));
        params.put(XorStringDecoder.decode(new byte[]{}, 107), reportBattery);

        DeviceInfoFiller.fill(params);

        AdRecord record = new AdRecord(
            AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 250), params),
            XorStringDecoder.decode(new byte[]{}, 88));
        reportAdEvent2Record(record);
    }

    /**
     * Report ad load result.<br/>
     * 上报广告是否预缓存或加载成功
     *
     * @param adInfo      the ad info
     * @param adLoadType  预缓存 OR 加载成功
     * @param errorCode   the error code
     * @param errorReason the error reason
     * @param srcAppId    the src app id
     * @param videoType   视频素材是否缓存成功
     * @param imgType     图片素材是否缓存成功
     * @param source      广告来源
     */
    public static void reportAdLoadResult(final AdInfo adInfo, final int adLoadType, final int errorCode, final String errorReason,
                                          final String srcAppId, final int videoType, final int imgType, final String source) {

        ThreadManager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {

                if (adInfo == null) {
                    return;
                }
                Map params = new HashMap<>();
                params.put(XorStringDecoder.decode(new byte[]{}, 202),
                    XorStringDecoder.decode(new byte[]{}, 209));
                String reportSource = source;
                params.put(XorStringDecoder.decode(new byte[]{}, 156), reportSource);
                String reportAppName = adInfo.getAdId();
                params.put(XorStringDecoder.decode(new byte[]{}, 156), reportAppName);
                String reportUrl = adInfo.getPositionId();
                params.put(XorStringDecoder.decode(new byte[]{}, 18), reportUrl);
                String pkgName = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getType());
                params.put(XorStringDecoder.decode(new byte[]{}, 71), pkgName);
                if (adInfo.getVideo() != null) {
                    String exposureStrategy = adInfo.getVideo().getVideoId();
                    params.put(XorStringDecoder.decode(new byte[]{}, 21), exposureStrategy);
                    String reportVideoType = String.valueOf(videoType);
                    params.put(StringDecryptor.decrypt(new byte[]{}, 251), reportVideoType);
                    String reportImgType = String.valueOf(imgType);
                    params.put(StringDecryptor.decrypt(new byte[]{}, 195), reportImgType);
                } else if (adInfo.getMaterial() != null) {
                    String isCache = adInfo.getMaterial().getMaterialId();
                    params.put(XorStringDecoder.decode(new byte[]{}, 109), isCache);
                }
                if (!SystemUtils.isVivoPhone()) {
                    if (adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                        String reportPkgInstalled = String.valueOf(PackageUtils.checkPackageInstalled(
                            AdManager.getInstance().getContext(), adInfo.getAppInfo().getPackageName()));
                        params.put(XorStringDecoder.decode(new byte[]{}, 173), reportPkgInstalled);
                    }
                }
                String reportAdLoadType = String.valueOf(adLoadType);
                params.put(StringDecryptor.decrypt(new byte[]{}, 250), reportAdLoadType);
                String reportSkip = String.valueOf(adInfo.getSkipType());
                params.put(StringDecryptor.decrypt(new byte[]{}, 83), reportSkip);

                AdTarget adTarget = adInfo.getAdTarget();
                if (1 == adLoadType) {
                    String adUrl = adTarget != null ? adTarget.getUrl() : "";
                    params.put(XorStringDecoder.decode(new byte[]{}, 7), adUrl);
                    String reportErrorReason = errorReason;
                    params.put(XorStringDecoder.decode(new byte[]{}, 146), reportErrorReason);
                    String reportJsonErrorCode = String.valueOf(errorCode);
                    params.put(XorStringDecoder.decode(new byte[]{}, 208), reportJsonErrorCode);
                }
                sendJsonEvent(adInfo.getRequestId(), adInfo.getToken(), srcAppId, null, params);
            }
        });
    }


    /**
     * 上报广告事件
     *
     * @param adInfo        the ad info
     * @param eventInfoJson the event info json
     */
    public static void reportAdEvent2(AdInfo adInfo, String eventInfoJson,
            String adViewWidth, String adViewHeight, int clickWidth, String clickHeight, int bundleLen) {
        reportAdDetail(adInfo, eventInfoJson, adViewWidth, adViewHeight, clickWidth,
            clickHeight, bundleLen, -999, -999, -999, -999);
    }

    /**
     * 上报广告展示事件
     *
     * @param adInfo              the ad info
     * @param clickArea           the click area
     * @param sourceAppId         the source app id
     * @param businessString      the business string
     * @param isShowSuccess       the is show success
     * @param showDuration        the show duration
     * @param totalTime           the total time, -999 when not reported
     * @param dimensionInfo       the dimension info
     * @param contentDuration     the content duration, -1 when not reported
     * @param sourceString        the source string
     * @param isErrorCode         the render type, -1 when not reported
     * @param currentBatteryValue the current battery value
     */
    public static void reportAdShow(AdInfo adInfo, int clickArea, String sourceAppId, String businessString,
                                    String isShowSuccess, int showDuration, int totalTime, DimensionInfo dimensionInfo,
                                    int contentDuration, String sourceString, int isErrorCode, int currentBatteryValue) {
        if (adInfo == null) {
            return;
        }
        adInfo.setShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 97), XorStringDecoder.decode(new byte[]{}, 43));
        String reportSourceType = businessString;
        params.put(StringDecryptor.decrypt(new byte[]{}, 6), reportSourceType);
        String reportAppName = adInfo.getAdId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 70), reportAppName);
        String reportUrl = adInfo.getPositionId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 44), reportUrl);
        if (dimensionInfo != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 2),
                XorStringDecoder.decode(new byte[]{}, 188));
        }
        String reportShowDuration = String.valueOf(showDuration);
        params.put(XorStringDecoder.decode(new byte[]{}, 220), reportShowDuration);
        if (-999 != totalTime) {
            String reportTotalTime = String.valueOf(totalTime);
            params.put(StringDecryptor.decrypt(new byte[]{}, 167), reportTotalTime);
        }
        if (adInfo.getVideo() != null) {
            String exposureStrategy = adInfo.getVideo().getVideoId();
            params.put(XorStringDecoder.decode(new byte[]{}, 103), exposureStrategy);
            String reportShowSuccess2 = "1";
            params.put(XorStringDecoder.decode(new byte[]{}, 96), reportShowSuccess2);
        } else if (adInfo.getMaterial() != null) {
            String isCache = adInfo.getMaterial().getMaterialId();
            params.put(StringDecryptor.decrypt(new byte[]{}, 31), isCache);
        }
        String reportShowSuccess = isShowSuccess;
        params.put(StringDecryptor.decrypt(new byte[]{}, 180), reportShowSuccess);
        String pkgName = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getType());
        params.put(XorStringDecoder.decode(new byte[]{}, 168), pkgName);
        String reportSkip = String.valueOf(adInfo.getSkipType());
        params.put(XorStringDecoder.decode(new byte[]{}, 161), reportSkip);
        String reportClickArea = String.valueOf(clickArea);
        params.put(XorStringDecoder.decode(new byte[]{}, 71), reportClickArea);
        if (adInfo.getAdStyle() == 9) {
            String reportDisplayMode = String.valueOf(adInfo.getDisplayMode());
            params.put(StringDecryptor.decrypt(new byte[]{}, 238), reportDisplayMode);
        }

        String title = "";
        AdInfo2 adInfo2Title = adInfo.getTitleInfo();
            if (adInfo2Title != null) {
                if (adInfo2Title.isValid()) {
                    title = adInfo2Title.getText();
                }
            }
        AdInfo2 adInfo2Discount = adInfo.getDiscountInfo();
            if (adInfo2Discount != null) {
                if (adInfo2Discount.isValid()) {
                    if (TextUtils.isEmpty(title)) {
                        title = adInfo2Discount.getText();
                    } else {
                        title += XorStringDecoder.decode(new byte[]{}, 4) + adInfo2Discount.getText();
                    }
                }
            }

        if (!TextUtils.isEmpty(title)) {
            title = Base64.encodeToString(title.getBytes(), Base64.NO_WRAP);
            params.put(XorStringDecoder.decode(new byte[]{}, 71), title);
        }
        // Types 1 and 2 are shifted up by one, anything else is reported as 1
        int jsonType;
        if (adInfo.getExtraInfo() != null && adInfo.getExtraInfo().getJumpInfo() != null) {
            int placementType = adInfo.getExtraInfo().getJumpInfo().getType();
            if (placementType == 1 || placementType == 2) {
                jsonType = placementType + 1;
            } else {
                jsonType = 1;
            }
        } else {
            jsonType = 1;
        }

        String reportJsonType = String.valueOf(jsonType);
        params.put(StringDecryptor.decrypt(new byte[]{}, 157), reportJsonType);

        if (adInfo.getAdStyle() == 9) {
            AdItemInfo itemInfo = adInfo.getItemInfo();
            if (itemInfo != null) {
                if (itemInfo.needCheckInstall()) {
                    String reportIAppInstall = itemInfo.isInstalled()?String.valueOf(1):String.valueOf(0);
                    params.put(XorStringDecoder.decode(new byte[]{}, 192), reportIAppInstall);
                }
            }
        }

        String interval = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        params.put(StringDecryptor.decrypt(new byte[]{}, 204), interval);

        String interval2 = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getRequestId()));
        params.put(XorStringDecoder.decode(new byte[]{}, 130), interval2);

        AdViewHelper.fillAdParams(adInfo, params);

        if (contentDuration != -1) {
            String videoDuration = String.valueOf(contentDuration);
            params.put(XorStringDecoder.decode(new byte[]{}, 210), videoDuration);
        }

        DeviceInfoFiller.fill(params);

        if (!TextUtils.isEmpty(sourceString)) {
            String inlet = "";
            AdInfo2 adInfo2Title2 = adInfo.getTitleInfo();
                if (adInfo2Title2 != null) {
                    if (adInfo2Title2.isValid()) {
                        inlet = XorStringDecoder.decode(new byte[]{}, 171);
                    }
                }
            AdInfo2 adInfo2Discount2 = adInfo.getDiscountInfo();
                if (adInfo2Discount2 != null) {
                    if (adInfo2Discount2.isValid()) {
                        if (TextUtils.isEmpty(inlet)) {
                            inlet = StringDecryptor.decrypt(new byte[]{}, 123);
                        } else {
                            inlet += XorStringDecoder.decode(new byte[]{}, 172);
                        }
                    }
                }
            params.put(XorStringDecoder.decode(new byte[]{}, 188), inlet);
        }

        if (isErrorCode != -1) {
            String adRenderType = String.valueOf(isErrorCode);
            params.put(StringDecryptor.decrypt(new byte[]{}, 209), adRenderType);
        }

        String reportBattery = String.valueOf(AdUtils.toVisibilityCode(currentBatteryValue));
        params.put(XorStringDecoder.decode(new byte[]{}, 210), reportBattery);

        reportWithParams(adInfo.getRequestId(), adInfo.getToken(), sourceAppId, null, params);

    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo   the ad info
     * @param adConfig 广告配置信息
     * @param isAdShow 指定是否上报曝光
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, boolean isAdShow) {
        reportAdStatus(adInfo, adConfig, isAdShow, false);
    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo        the ad info
     * @param adConfig      广告配置信息
     * @param isAdShow      指定是否上报曝光
     * @param isReportAsset 指定是否上报素材
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, boolean isAdShow,
        boolean isReportAsset) {
        reportAdExposure(adInfo, adConfig, null, isAdShow, isReportAsset, "", -1, null);
    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo      the ad info
     * @param adConfig    广告配置信息
     * @param adPriceInfo the price info, not passed on
     * @param isAdShow    指定是否上报曝光
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, AdPriceInfo adPriceInfo,
        boolean isAdShow) {
        reportAdExposure(adInfo, adConfig, null, isAdShow, false, "", -1, null);
    }
}
