/*
 * Builds a read-only ad configuration snapshot from one JSON object. The constructor reads every
 * setting once and passes a fixed default with each scalar lookup; everything after it is an
 * accessor. Nested objects and arrays are wrapped in helper types such as AdItemRef, ResourceUrls,
 * ImageSpec, ReportConfig and DimensionInfo, and collected into lists or into maps keyed by a
 * field of each entry. Construction also changes shared singletons: it sets a timeout on
 * AdConfigManager, sets file-cache limits on FileCacheManager and starts an asynchronous preload
 * through AdCacheFiles, so the model built most recently decides those shared values.
 * applyAdTypeSetting pushes one more stored value into AdConfigManager later, when called.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.c.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdCacheFiles;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is assigned only in the constructor and no setter exists, so an instance does not
 * change after it is built. Object-typed fields are null when their JSON part is absent, except
 * itemList, settingsMap and priorityMap, which the constructor always creates.
 */
public class AdConfigModel implements Serializable {
    private int sortOrder = 0;
    private int limitFlag = 0;
    private int tag = 0;
    private int initFlag = 0;
    private int topShow;
    private int interactType;
    private int displayMode;
    private int maxLength;
    private int loadMode;
    private int shakeLevel;
    private int shakeThreshold;
    private int retryCount;
    private int scale;
    private int closeDelay;
    private int adTypeNineSetting;
    private int adTypeFiveSetting;
    private int playerLife;
    private int pushCount;
    private int pageType;
    private int subType;
    private int enableFlag;
    private int cacheMinutes;
    private int priority;
    private int hideFlag;
    private List<AdItemRef> itemList;
    private int styleType;
    private int limitSize;
    private int skipTime;
    private int countdownTime;
    private int maxRetry;
    private String url;
    private long cacheTime;
    private int fillMode;
    private int forceFlag;
    private int policyFlag;
    private int preloadFlag;
    private int skipEnabled;
    private int autoPlay;
    private int rewardType;
    private int sourceType;
    private int topDimension;
    private int clickMode;
    private int duration;
    private ErrorInfo splashConfig;
    private List<ResourceUrls> subAdList;
    private int sceneType;
    private int openType;
    private ImageSpec nativeConfig;
    private HashMap<Integer, ImageSpec> nativeMap;
    private int reportOff;
    private Map<String, Object> extraMap;
    private Map<String, Object> settingsMap;
    private int layoutType;
    private int bidFlag;
    private int videoType;
    private ButtonInfo policyConfig;
    private int showIcon;
    private int cacheSize;
    private int openWindow;
    private int fileCacheCount;
    private int fileCacheSize;
    private int fileCacheExpire;
    private HashMap<Integer, ReportConfig> priorityMap;
    private String desc;
    private String iconUrl;
    private int selectMode;
    private String clickUrl;
    private ActionInfo deviceConfig;
    private DisplayFlags videoConfig;
    private String pkgName;
    private HashMap<Integer, DimensionInfo> extraItems;
    private int mediaType;
    private int loadingTime;
    private int demureTime;
    private int reportFlag;
    private List<ConfigItem> tagList;
    private int widthDp;
    private int marginDp;
    private int ratio;
    private float imageRatio;
    private int tagStyle;
    private int scaleMode;
    private int endTime;
    private int showTimes;

    /**
     * Reads in a fixed order, and the order matters for the steps with side effects: the
     * file-cache limits, the timeout and the asynchronous preload are applied while parsing is
     * still going on. A later failure in this constructor would therefore leave those singletons
     * changed even though no model is returned. adType and hasTopImage are used only to choose the
     * default for limitSize.
     */
    public AdConfigModel(JSONObject config, int adType, boolean hasTopImage) {
        // Each scalar read passes its default as the last argument. The defaults differ per field:
        // for example displayMode 2, shakeLevel and shakeThreshold 15, and retryCount 1.
        topShow = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 228), config, 0);
        interactType = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 36), config, 0);
        displayMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 14), config, 2);
        maxLength = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 69), config, 0);
        loadMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 135), config, 0);
        shakeLevel = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 119), config, 15);
        shakeThreshold = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 16), config, 15);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 18), config, 0);
        JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 192), config, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 41), config, 0);
        JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 201), config, 300000);
        JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 173), config, 0);
        JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 91), config, 0);
        JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 50), config, 0);
        retryCount = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 140), config, 1);
        scale = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 61), config, 80);
        closeDelay = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 107), config, 5);
        adTypeNineSetting = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 245), config, 0);
        adTypeFiveSetting = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 251), config, 180);
        playerLife = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 147), config, 60);
        pushCount = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 16), config, 0);
        pageType = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 107), config, 0);
        subType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 109), config, 0);
        enableFlag = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 184), config, 0);
        cacheMinutes = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 173), config, 0);
        priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 28), config, 0);
        hideFlag = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 237), config, 0);
        // itemList is always created. If the array is missing or empty it gets exactly one
        // fallback entry; otherwise it gets one entry per array element that can be read.
        JSONArray groupArray = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 150), config);
        itemList = new ArrayList<AdItemRef>();
        if (groupArray != null && groupArray.length() > 0) {
            for (int j = 0; j < groupArray.length(); j++) {
                try {
                    JSONObject inner = groupArray.getJSONObject(j);
                    // optInt and optString from org.json return the given fallback when the key is
                    // missing or cannot be converted. So an element {} still produces
                    // AdItemRef(10, fallback text, 6).
                    int loadTimeout = inner.optInt(StringDecoder.decode(new byte[]{}, 234), 10);
                    int imgStyle = inner.optInt(StringDecoder.decode(new byte[]{}, 225), 6);
                    String cornerText = inner.optString(StringDecoder.decode(new byte[]{}, 224), XorStringDecoder.decodeXor(new byte[]{}, 181));
                    // The AdItemRef constructor takes the timeout, then the text, then the style,
                    // which is not the order in which they are read above.
                    itemList.add(new AdItemRef(loadTimeout, cornerText, imgStyle));
                } catch (JSONException ignore) {
                }
            }
        } else {
            // This fallback uses the same 10 and 6 as the per-element defaults. A config with no
            // array therefore behaves like an array holding one empty object, apart from the text
            // argument.
            itemList.add(new AdItemRef(10, XorStringDecoder.decodeXor(new byte[]{}, 100), 6));
        }
        // default size limit depends on the ad type
        int defLimit = 511;
        if (adType == 2) {
            defLimit = 383;
        } else if ((adType == 4 && hasTopImage) || adType == 9) {
            defLimit = 447;
        }
        styleType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 96), config, 0);
        limitSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 170), config, defLimit);
        // styleType must be read before this branch because it picks both the keys and the
        // defaults. styleType 1 gives 15 and 10; every other value, including the default 0, gives
        // 30 and 12.
        if (styleType == 1) {
            skipTime = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 212), config, 15);
            countdownTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 40), config, 10);
        } else {
            skipTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 4), config, 30);
            countdownTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 150), config, 12);
        }
        maxRetry = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 74), config, 3);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 157), config);
        // Read as a long, unlike the neighbouring int fields, with default 1800.
        cacheTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 112), config, 1800L);
        fillMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 182), config, 0);
        forceFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 194), config, 0);
        policyFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 133), config, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 22), config, 200);
        preloadFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 65), config, 0);
        skipEnabled = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 151), config, 1);
        autoPlay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 61), config, 0);
        rewardType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 67), config, 0);
        sourceType = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 249), config, 1);
        topDimension = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 16), config, 0);
        clickMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 190), config, 0);
        duration = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 14), config, 5);
        // splashConfig stays null when the object is absent, so getSplashConfig callers must
        // handle null.
        JSONObject splashConfigJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 236), config);
        if (splashConfigJson != null) {
            splashConfig = new ErrorInfo(splashConfigJson);
        }
        // subAdList stays null, not empty, when the array is missing or empty. Elements that are
        // not objects throw JSONException, which is logged, and that element is skipped while the
        // loop continues.
        JSONArray pushItems = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 246), config);
        if (pushItems != null && pushItems.length() > 0) {
            subAdList = new ArrayList<ResourceUrls>(pushItems.length());
            for (int j = 0; j < pushItems.length(); j++) {
                try {
                    JSONObject item = pushItems.getJSONObject(j);
                    if (item != null) {
                        subAdList.add(new ResourceUrls(item));
                    }
                } catch (JSONException e) {
                    LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 26), "", e);
                }
            }
        }
        sceneType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 146), config, 0);
        openType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 176), config, 0);
        JSONObject nativeConfigJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 18), config);
        if (nativeConfigJson != null) {
            nativeConfig = new ImageSpec(nativeConfigJson);
        }
        // nativeMap is keyed by each entry's type value. A later entry with the same type replaces
        // an earlier one. Entries that are not objects (optJSONObject yields null) or that lack
        // the nested object are skipped. The map stays null when the array is missing or empty.
        JSONArray atlas = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 210), config);
        if (atlas != null && atlas.length() > 0) {
            nativeMap = new HashMap<Integer, ImageSpec>();
            for (int j = 0; j < atlas.length(); j++) {
                JSONObject entry = atlas.optJSONObject(j);
                if (entry != null) {
                    // This two-argument getInt passes no explicit default, unlike the scalar reads
                    // above.
                    int imgType = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 239), entry);
                    JSONObject sheet = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 223), entry);
                    if (sheet != null) {
                        ImageSpec nativeSpec = new ImageSpec(sheet);
                        nativeMap.put(imgType, nativeSpec);
                    }
                }
            }
        }
        reportOff = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 33), config, 0);
        // extraMap stays null when the string is empty or absent. getTitle checks for that null.
        String extraStr = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 215), config);
        if (!TextUtils.isEmpty(extraStr)) {
            extraMap = JsonUtils.parseJsonToMap(extraStr, 10);
        }
        // settingsMap is given an empty map below when the string is empty or when parsing yields
        // null, so getSettingsMap never returns null.
        String settingsStr = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 92), config);
        if (!TextUtils.isEmpty(settingsStr)) {
            settingsMap = JsonUtils.parseJsonToMap(settingsStr, 10);
        }
        if (settingsMap == null) {
            settingsMap = new HashMap<String, Object>();
        }
        // The timeout goes straight into the AdConfigManager singleton instead of into a field.
        // When the key is absent, -1 is passed as the default, and it is still set.
        AdConfigManager.getInstance()
                .setTimeout(JsonParserUtil.getLong(XorStringDecoder.decodeXor(new byte[]{}, 5), config, -1L));
        layoutType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 138), config, 0);
        bidFlag = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 181), config, 1);
        videoType = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 255), config, 0);
        sortOrder = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 192), config, 0);
        JSONObject ctaConfig = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 191), config);
        if (ctaConfig != null) {
            policyConfig = new ButtonInfo(ctaConfig);
        }
        showIcon = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 180), config, 1);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 106), config, -1);
        cacheSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 103), config, 6);
        openWindow = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 218), config, 0);
        fileCacheCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 189), config, 10);
        // Each file-cache limit is stored and then applied to the FileCacheManager singleton at
        // once. Building another model overwrites these limits; the defaults are 10, 3000 and
        // 4320.
        FileCacheManager.getInstance().setMaxCount(fileCacheCount);
        fileCacheSize = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 250), config, 3000);
        FileCacheManager.getInstance().setMaxSize(fileCacheSize);
        fileCacheExpire = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 31), config, 4320);
        FileCacheManager.getInstance().setExpireTime(fileCacheExpire);
        // priorityMap is always non-null. It is keyed by ReportConfig.getType(), so duplicate
        // types keep the last entry, and elements that fail to parse are dropped without logging.
        priorityMap = new HashMap<Integer, ReportConfig>();
        JSONArray policyList = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 156), config);
        if (policyList != null) {
            int size = policyList.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject policy = policyList.getJSONObject(i);
                    if (policy != null) {
                        ReportConfig info = new ReportConfig(policy);
                        priorityMap.put(info.getType(), info);
                    }
                } catch (JSONException e) {
                }
            }
        }
        desc = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 139), config);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 202), config);
        selectMode = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 232), config, 0);
        clickUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 30), config);
        JSONObject devConfig = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 47), config);
        if (devConfig != null) {
            deviceConfig = new ActionInfo(devConfig);
        }
        JSONObject videoConfigJson = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 142), config);
        if (videoConfigJson != null) {
            videoConfig = new DisplayFlags(videoConfigJson);
        }
        pkgName = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 204), config);
        tag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 254), config, 0);
        // Must run after both desc and iconUrl are read, because it receives them. Either value
        // may be null when the key is absent.
        AdCacheFiles.preloadAsync(AdManager.getInstance().getContext(), desc, iconUrl, null);
        limitFlag = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 88), config, 0);
        // extraItems is created whenever the array exists, so an empty array gives an empty map
        // rather than null. Entries are keyed by DimensionInfo.width; a later entry with the same
        // width replaces an earlier one. Parse failures are logged and skipped.
        JSONArray countItems = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 12), config);
        if (countItems != null) {
            extraItems = new HashMap<Integer, DimensionInfo>();
            for (int i = 0; i < countItems.length(); i++) {
                try {
                    JSONObject item = countItems.getJSONObject(i);
                    if (item != null) {
                        DimensionInfo dim = new DimensionInfo(item);
                        extraItems.put(dim.width, dim);
                    }
                } catch (JSONException je) {
                    LogUtil.logThrowable(je);
                }
            }
        }
        mediaType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 244), config, 0);
        loadingTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 7), config, 0);
        demureTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 134), config, 0);
        reportFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 40), config, 0);
        // The array passed to parseList may be null when the key is absent.
        tagList = ConfigItem.parseList(JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 231), config));
        initFlag = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 152), config, 0);
        widthDp = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 162), config, 1552);
        marginDp = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 103), config, 0);
        ratio = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 249), config, 1);
        imageRatio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 17), config, 1.5f);
        tagStyle = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 235), config, 0);
        scaleMode = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 76), config, 1);
        endTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 67), config, 0);
        showTimes = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 52), config, 0);
    }

    public int getShakeThreshold() {
        return shakeThreshold;
    }

    /**
     * Any non-zero hideFlag hides the ad; only the default 0 counts as showable.
     */
    public boolean isShowable() {
        return hideFlag == 0;
    }

    public int getShakeLevel() {
        return shakeLevel;
    }

    public int getTopDimension() {
        return topDimension;
    }

    public ButtonInfo getPolicy() {
        return policyConfig;
    }

    public int getSkipTime() {
        return skipTime;
    }

    /**
     * Returns the extraMap value under a fixed key only when it is a String. A missing map, a
     * missing key or a non-string value all give "", so this never returns null.
     */
    public String getTitle() {
        Map<String, Object> map = extraMap;
        if (map != null) {
            Object object = map.get(XorStringDecoder.decodeXor(new byte[]{}, 135));
            if (object != null && object instanceof String) {
                return (String) object;
            }
        }
        return "";
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPolicyFlag() {
        return policyFlag;
    }

    public int getLoadingTime() {
        return loadingTime;
    }

    public ActionInfo getDeviceConfig() {
        return deviceConfig;
    }

    public int getMarginDp() {
        return marginDp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getTag() {
        return tag;
    }

    public int getClickMode() {
        return clickMode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<ConfigItem> getTagList() {
        return tagList;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getScale() {
        return scale;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public int getDemureTime() {
        return demureTime;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Passes the value stored at construction to AdConfigManager, and only for ad types 9 and 5;
     * every other type does nothing. The defaults are 0 for type 9 and 180 for type 5.
     */
    public void applyAdTypeSetting(int adType) {
        if (adType == 9) {
            AdConfigManager.getInstance().setAdTypeNineSetting(adTypeNineSetting);
        } else if (adType == 5) {
            AdConfigManager.getInstance().setAdTypeFiveSetting(adTypeFiveSetting);
        }
    }

    /**
     * True only for exactly 1; 0, 2 or any other value gives false. The other isX flag accessors
     * below that compare with 1 follow the same rule.
     */
    public boolean isInitEnabled() {
        return initFlag == 1;
    }

    /**
     * May return null when the config had no items or an empty array.
     */
    public List<ResourceUrls> getSubAdList() {
        return subAdList;
    }

    public int getTagStyle() {
        return tagStyle;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getSubType() {
        return subType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getUrl() {
        return url;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public ErrorInfo getSplashConfig() {
        return splashConfig;
    }

    public int getPushCount() {
        return pushCount;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public DisplayFlags getVideoConfig() {
        return videoConfig;
    }

    public int getPriority() {
        return priority;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    /**
     * Never null. It can be empty only when the array had elements but none could be read.
     */
    public List<AdItemRef> getItemList() {
        return itemList;
    }

    public int getPreloadFlag() {
        return preloadFlag;
    }

    public int getCacheMinutes() {
        return cacheMinutes;
    }

    /**
     * Never null, because the constructor substitutes an empty map.
     */
    public Map<String, Object> getSettingsMap() {
        return settingsMap;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public int getOpenType() {
        return openType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public ImageSpec getNativeConfig() {
        return nativeConfig;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isLimitEnabled() {
        return limitFlag == 1;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * interactType 1 and 2 are told apart by this method and isInteractTwo. The default 0 makes
     * both return false.
     */
    public boolean isInteractOne() {
        return interactType == 1;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isShowIcon() {
        return showIcon == 1;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public boolean isOpenWindow() {
        return openWindow == 1;
    }

    /**
     * Returns the field itself, so changes made by a caller are seen by this model. It is null
     * when the config had no usable array.
     */
    public HashMap<Integer, ImageSpec> getNativeMap() {
        return nativeMap;
    }

    public boolean isInteractTwo() {
        return interactType == 2;
    }

    /**
     * Never null, and like getNativeMap it returns the field itself rather than a copy.
     */
    public HashMap<Integer, ReportConfig> getPriorityMap() {
        return priorityMap;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public boolean isTopShow() {
        return topShow == 1;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Unlike the flag accessors that compare with 1, this one treats any non-zero ratio as
     * enabled, including negative values.
     */
    public boolean isRatioEnabled() {
        return ratio != 0;
    }

    public int getFillMode() {
        return fillMode;
    }

    public boolean isSkipEnabled() {
        return skipEnabled == 1;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public boolean isReportOff() {
        return reportOff == 1;
    }

    public int getPlayerLife() {
        return playerLife;
    }

    public boolean isBidEnabled() {
        return bidFlag == 1;
    }

    /**
     * key is matched against the DimensionInfo.width used when the map was filled. Returns null
     * both when the config had no array and when no entry has that width.
     */
    public DimensionInfo getExtraItem(int key) {
        HashMap<Integer, DimensionInfo> items = this.extraItems;
        if (items != null) {
            return items.get(key);
        }
        return null;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
