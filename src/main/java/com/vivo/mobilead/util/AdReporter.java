package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdContentInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;

import android.text.TextUtils;
import com.vivo.ic.SystemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AdReporter {

    public static void sendJsonEvent(String posId, String requestId, String dot, JSONObject object, Map params) {
        reportWithParams(posId, requestId, dot, object, params);
    }

    public static void reportWithCodes(AdInfo adInfo, int code, int errorCode, String label) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 183),
                StringDecryptor.decode(new byte[]{}, 88));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 245), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 9), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 243), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 247), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(StringDecryptor.decode(new byte[]{}, 244), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(StringDecryptor.decode(new byte[]{}, 188), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 84), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(StringDecryptor.decode(new byte[]{}, 121), String.valueOf(code));
        params.put(StringDecryptor.decode(new byte[]{}, 58), String.valueOf(errorCode));
        params.put(StringDecryptor.decode(new byte[]{}, 243), label);
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportBasic(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 242),
                StringDecryptor.decode(new byte[]{}, 46));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 161), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 165), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 235), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 197), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 113), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(StringDecryptor.decode(new byte[]{}, 25), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 22), String.valueOf(appDetailInfo.getCode()));
        }
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportWithTags(AdInfo adInfo, String tag, String tagDesc, String tagRemark) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 196), XorStringDecoder.decode(new byte[]{}, 46));
        String templateId = adInfo.getTemplateId();
        params.put(XorStringDecoder.decode(new byte[]{}, 153), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 11), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 54), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 100), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(StringDecryptor.decode(new byte[]{}, 151), title);
        String version = String.valueOf(AdConstants.AdDefaults.defaultValue);
        params.put(StringDecryptor.decode(new byte[]{}, 80), version);
        params.put(StringDecryptor.decode(new byte[]{}, 108), tag);
        params.put(XorStringDecoder.decode(new byte[]{}, 60), tagDesc);
        params.put(StringDecryptor.decode(new byte[]{}, 88), tagRemark);
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportWithListItem(AdInfo adInfo, String dot) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 159),
                StringDecryptor.decode(new byte[]{}, 151));
        if (adInfo != null && adInfo.getItemConfig() != null && adInfo.getItemConfig().getMode() == 1) {
            List<AdItemRef> items = adInfo.getItemConfig().getItems();
            if (items != null && items.size() > 0) {
                params.put(XorStringDecoder.decode(new byte[]{}, 236), String.valueOf(items.get(0).getId()));
            }
        }
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), dot, null, params);
    }

    public static void reportType3(String packageName, int code) {
        reportPackageInfo(packageName, code, 3);
    }

    public static void reportCount3(String packageName, int code) {
        reportAppInfo2(packageName, code, 3);
    }

    public static void reportCount3Alt(String packageName, int code) {
        reportAppInfo3(packageName, code, 3);
    }

    public static void reportType1(String packageName, int code) {
        reportAppInfo(packageName, code, 1);
    }

    public static void reportCountType1(String packageName, int code) {
        reportPackageInfo(packageName, code, 1);
    }

    public static void reportCount1(String packageName, int code) {
        reportAppInfo2(packageName, code, 1);
    }

    public static void reportCount1Alt(String packageName, int code) {
        reportAppInfo3(packageName, code, 1);
    }

    public static void sendEventObject(AdRecord record) {
        dispatchReport(record);
    }

    public static void reportDeviceInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        if (PackageUtils.shouldReport()) {
            if (!PackageUtils.isReportDue()) {
                return;
            }
            PackageUtils.setLastReportTime(System.currentTimeMillis());
            // Collected off the calling thread; skipped while no context is available
            ThreadManager.execute(new Runnable() {

                @Override
                public void run() {
                    if (AdManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(XorStringDecoder.decode(new byte[]{}, 225),
                            StringDecryptor.decode(new byte[]{}, 252));
                    String appName = PackageUtils.collectInfo(AdManager.getInstance().getContext());
                    params.put(XorStringDecoder.decode(new byte[]{}, 89), appName);
                    AdReporter.sendJsonEvent(null, null, null, null, params);
                }
            });
        }
    }

    public static void reportSizedEvent(AdInfo adInfo, int code, int delayTime, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 246),
                StringDecryptor.decode(new byte[]{}, 58));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 176), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 81), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 243), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 212), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 151), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 133), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 127), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(StringDecryptor.decode(new byte[]{}, 200), String.valueOf(code));
        if (code == 0) {
            params.put(XorStringDecoder.decode(new byte[]{}, 35), String.valueOf(delayTime));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 63), errorMsg);
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportEvent3(String packageName, int code) {
        reportAppInfo(packageName, code, 3);
    }

    public static void reportWithIndex(AdInfo adInfo, int index) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 124),
                StringDecryptor.decode(new byte[]{}, 152));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 100), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 196), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 3), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 19), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 85), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 35), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 129), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 142), String.valueOf(index));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportAndShow(AdInfo adInfo, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 188),
                StringDecryptor.decode(new byte[]{}, 120));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 218), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 250), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 30), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 214), delay);
        if (adInfo.getContentInfo() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 142), adInfo.getContentInfo().getTitle());
        } else if (adInfo.getAppInfo() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 174), adInfo.getAppInfo().getTitle());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 44), String.valueOf(adInfo.getAdStyle().getValue()));
        AdRecord record = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 31), params),
                XorStringDecoder.decode(new byte[]{}, 224));
        record.setPositionId(adInfo.getPositionId());
        record.setExtra(errorMsg);
        record.setRequestId(adInfo.getRequestId());
        PageCacheManager.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    public static void reportWithCode(AdInfo adInfo, int code, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 77),
                StringDecryptor.decode(new byte[]{}, 180));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 5), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 164), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 102), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 155), delay);
        if (adInfo.getContentInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 208), adInfo.getContentInfo().getTitle());
        } else if (adInfo.getAppInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 172), adInfo.getAppInfo().getTitle());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 168), errorMsg);
        params.put(XorStringDecoder.decode(new byte[]{}, 218), String.valueOf(code));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportWithStatus(AdInfo adInfo, int status) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 191),
                XorStringDecoder.decode(new byte[]{}, 140));
        String templateId = adInfo.getTemplateId();
        params.put(XorStringDecoder.decode(new byte[]{}, 71), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 234), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 40), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 134), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 124), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 79), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 223), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 175), String.valueOf(status));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportInitInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 33),
                StringDecryptor.decode(new byte[]{}, 126));
        String version = String.valueOf(DeviceDisplayUtils.AppPackageInfo.getVersionName());
        params.put(StringDecryptor.decode(new byte[]{}, 123), version);
        AdManager.getInstance().getContext();
        reportWithParams(null, null, null, null, params);
    }

}
