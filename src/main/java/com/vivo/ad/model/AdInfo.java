/*
 * Turns one ad record from a JSON response into a Serializable model and exposes it through
 * getters, plus a few setters that callers use later for timing, playback and display state. The
 * JSON constructor reads the flat scalar fields first, then the nested objects and arrays. Each
 * nested section is wrapped in its own model type only when present, so any absent section stays
 * null. Order matters: slotInfo needs adStyle and showInfo to be parsed already, and the
 * click-track and preload loops copy slotInfo's span limit into each child they build. Predicate
 * methods classify the ad by interactionType, subType and other parsed values, and a few methods
 * query shared singletons for readiness and app install state.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.AppInstallCache;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes every non-transient field, so each nested model instance held here
 * must itself be Serializable, or writing the object throws NotSerializableException.
 */
public class AdInfo implements Serializable {
    /**
     * startTime, endTime and loadTime are never read from JSON; they stay 0 until the matching
     * setters run.
     */
    private long startTime;
    private long endTime;
    private long loadTime;
    private int renderMode;
    private String appId;
    private String deeplinkUrl;
    private long playTime = 0L;
    /**
     * Created by the field initializer under both constructors, and no code here reassigns it, so
     * getToken and getConfig read this same instance.
     */
    private AdExtra config = new AdExtra();
    /**
     * The value 3 matches the default used when parsing, so a no-arg instance and a JSON record
     * missing this key end up with the same retry count.
     */
    private int retryCount = 3;
    private boolean muted = false;
    private boolean preloaded = false;
    private long requestTime = 0L;
    private boolean skipEnabled = false;
    /**
     * Stays 1 until refreshRenderMode overwrites it with an install state.
     */
    private int renderStyle = 1;
    private boolean wifiOnly = false;
    private String adId;
    private int materialType;
    private String landingUrl;
    private int adStyle;
    private int interactionType;
    private int subType;
    private int adType;
    private String videoUrl;
    private String bannerUrl;
    private String imageUrl;
    private int showType;
    private int sortIndex;
    private String clickUrl;
    private int pageType;
    private String title;
    private int adCount;
    private long expireTime;
    private int skipTime;
    private String sourceName;
    private String desc;
    private String placementId;
    private String shareUrl;
    private long validDuration;
    private int loadCount;
    private int testMode;
    private PackageItem imageMaterial;
    private ReportInfo reportInfo;
    private DeepLinkInfo resourceInfo;
    private AdAppInfo imageInfo;
    private AppInfo downloadInfo;
    private ExposureInfo exposureInfo;
    /**
     * Always a list, possibly empty, after the JSON constructor; null after the no-arg
     * constructor.
     */
    private List<RankedItem> adItems;
    private ArrayList<AdTreeNode> cardList;
    private AdInfo3 showInfo;
    private AdConfigModel slotInfo;
    /**
     * Null when the array is missing or empty, so it is never a zero-length array.
     */
    private int[] cardIds;
    private LevelTarget levelTarget;
    private AdInfo2 clickTrack;
    private AdInfo2 secondaryInfo;
    private ConfigItem2 playInfo;
    private EventTrack styleInfo;
    private AdItemInfo templateInfo;
    private AdLinkInfo bottomInfo;
    /**
     * Maps each preload group's integer key to its videos in array order; the LinkedHashMap keeps
     * the order in which keys first appeared.
     */
    private LinkedHashMap<Integer, LinkedList<VideoAd>> preloadMap;
    /**
     * Holds the ids of only those preloaded videos whose isEndCardSmaller check returned true.
     */
    private ArrayList<String> preloadUrls;
    private String templateName;

    /**
     * Reads every field from data through JsonParserUtil, with the key strings produced at run
     * time by the decoder calls. A missing section never throws here, because each nested object
     * or array is null-checked before use.
     */
    public AdInfo(JSONObject data) {
        adId = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 151), data);
        materialType = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 65), data);
        landingUrl = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 85), data);
        adStyle = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 127), data);
        interactionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 90), data);
        subType = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 189), data);
        adType = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 175), data);
        videoUrl = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 26), data);
        bannerUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 136), data);
        imageUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 47), data);
        showType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 229), data);
        // Calls with a fourth argument give an explicit fallback when the key is absent (0 here).
        // Three-argument calls leave that case to JsonParserUtil's own default.
        sortIndex = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 178), data, 0);
        clickUrl = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 87), data);
        pageType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 220), data, 0);
        title = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 73), data);
        adCount = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 44), data, 0);
        expireTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 92), data, 0L);
        skipTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 70), data, 0);
        sourceName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 128), data);
        desc = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 132), data);
        // An empty or missing description is replaced by a fixed fallback text from the decoder.
        if (TextUtils.isEmpty(desc)) {
            desc = StringDecoder.decode(new byte[]{}, 109);
        }
        placementId = JsonParserUtil.getString(XorStringDecoder.decode(new byte[]{}, 194), data);
        shareUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 183), data);
        retryCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 17), data, 3);
        validDuration = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 106), data);
        // Logs the retry count that was finally chosen, at debug level.
        String message = XorStringDecoder.decode(new byte[]{}, 69) + retryCount;
        Logger.d(XorStringDecoder.decode(new byte[]{}, 182), message);
        // Falls back to 1, not 0, when the key is absent.
        loadCount = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 204), data, 1);
        testMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 175), data);
        // Nested sections all follow one pattern: fetch the object, then build the wrapper only if
        // it exists. Otherwise the field stays null, so callers of these getters must handle null.
        JSONObject obj = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 84), data);
        if (obj != null) {
            imageMaterial = new PackageItem(obj);
        }
        JSONObject obj2 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 110), data);
        if (obj2 != null) {
            reportInfo = new ReportInfo(obj2);
        }
        JSONObject obj3 = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 154), data);
        if (obj3 != null) {
            resourceInfo = new DeepLinkInfo(obj3);
        }
        JSONObject obj4 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 226), data);
        if (obj4 != null) {
            imageInfo = new AdAppInfo(obj4);
        }
        JSONObject obj5 = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 211), data);
        if (obj5 != null) {
            // AppInfo receives adStyle, which is why adStyle has to be parsed before this point.
            downloadInfo = new AppInfo(obj5, adStyle);
        }
        JSONObject obj6 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 67), data);
        if (obj6 != null) {
            exposureInfo = new ExposureInfo(obj6);
        }
        // The list is created even when the array is absent, so getAdItems does not return null
        // for a JSON-built instance.
        adItems = new ArrayList<>();
        JSONArray array = JsonParserUtil.getJSONArray(XorStringDecoder.decode(new byte[]{}, 117), data);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed inside its own try block. A malformed entry is printed
                // and skipped while later entries are still parsed, so adItems can be shorter than
                // the array.
                try {
                    adItems.add(new RankedItem(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray array2 = JsonParserUtil.getJSONArray(XorStringDecoder.decode(new byte[]{}, 123), data);
        if (array2 != null) {
            // The list exists only if the array does. optJSONObject gives null for entries that
            // are not objects, and those are skipped; for example, three entries with one number
            // yield two nodes.
            cardList = new ArrayList<>();
            for (int i2 = 0; i2 < array2.length(); i2++) {
                JSONObject optJSONObject = array2.optJSONObject(i2);
                if (optJSONObject != null) {
                    cardList.add(new AdTreeNode(optJSONObject));
                }
            }
        }
        JSONObject obj7 = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 177), data);
        if (obj7 != null) {
            // showInfo must come before slotInfo, because the slot constructor is told whether a
            // show section exists.
            showInfo = new AdInfo3(obj7);
        }
        JSONObject obj8 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 45), data);
        if (obj8 != null) {
            slotInfo = new AdConfigModel(obj8, adStyle, showInfo != null);
            // The cache limit is applied straight after construction, using the same adStyle the
            // slot was built with.
            slotInfo.applyCacheLimit(adStyle);
        }
        System.currentTimeMillis();
        // fall back to 10800 when no positive value was delivered
        if (validDuration <= 0L) {
            validDuration = 10800L;
        }
        JSONArray array3 = JsonParserUtil.getJSONArray(XorStringDecoder.decode(new byte[]{}, 131), data);
        // An empty array is treated like a missing one. optInt returns 0 for entries that are not
        // numeric, so an array holding 5 and "x" gives the ids 5 and 0.
        if (array3 != null && array3.length() > 0) {
            cardIds = new int[array3.length()];
            for (int i3 = 0; i3 < array3.length(); i3++) {
                cardIds[i3] = array3.optInt(i3);
            }
        }
        JSONObject obj9 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 128), data);
        if (obj9 != null) {
            levelTarget = new LevelTarget(obj9);
        }
        JSONArray jSONArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 182), data);
        // Each entry is routed by getCount: a count of 0 or 1 goes to secondaryInfo, 2 goes to
        // clickTrack, and any other count goes to neither. A later entry replaces an earlier one
        // on the same route, so counts 1, 2, 0 leave the third entry in secondaryInfo.
        if (jSONArray != null && jSONArray.length() > 0) {
            for (int i6 = 0; i6 < jSONArray.length(); i6++) {
                JSONObject optJSONObject2 = jSONArray.optJSONObject(i6);
                if (optJSONObject2 != null) {
                    AdInfo2 info = new AdInfo2(optJSONObject2);
                    if (info.getCount() == 0 || info.getCount() == 1) {
                        secondaryInfo = info;
                    } else if (info.getCount() == 2) {
                        clickTrack = info;
                    }
                    // The span limit is copied to every entry built, including entries that were
                    // not kept. This relies on slotInfo having been parsed above.
                    AdConfigModel slot = slotInfo;
                    if (slot != null) {
                        info.setRatingValue(slot.getSpanLimit());
                    }
                }
            }
        }
        JSONObject obj10 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 69), data);
        if (obj10 != null) {
            playInfo = new ConfigItem2(obj10);
        }
        JSONObject obj11 = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 198), data);
        if (obj11 != null) {
            styleInfo = new EventTrack(obj11);
        }
        JSONObject obj12 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 248), data);
        if (obj12 != null) {
            templateInfo = new AdItemInfo(obj12);
        }
        JSONObject obj13 = JsonParserUtil.getObject(XorStringDecoder.decode(new byte[]{}, 67), data);
        if (obj13 != null) {
            bottomInfo = new AdLinkInfo(obj13);
        }
        // preloadMap and preloadUrls are both created only when the array has at least one
        // element; otherwise both stay null.
        JSONArray preloadArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 249), data);
        if (preloadArray != null && preloadArray.length() > 0) {
            preloadMap = new LinkedHashMap<>();
            preloadUrls = new ArrayList<>();
            for (int i9 = 0; i9 < preloadArray.length(); i9++) {
                JSONObject optJSONObject3 = preloadArray.optJSONObject(i9);
                // A repeated key makes put replace the earlier list, but the key keeps its first
                // position. Keys 2, 5, 2 therefore iterate as 2, 5, with the third group's videos
                // under 2.
                int key = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 245), optJSONObject3);
                JSONArray videoArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 124), optJSONObject3);
                LinkedList<VideoAd> linkedList = new LinkedList<>();
                // A group without a video array adds no map entry, so a key is either absent or
                // mapped to the list that was built for it.
                if (videoArray != null) {
                    for (int i11 = 0; i11 < videoArray.length(); i11++) {
                        JSONObject optJSONObject4 = videoArray.optJSONObject(i11);
                        VideoAd videoAd = new VideoAd(optJSONObject4);
                        String id = videoAd.getId();
                        // Every video goes into its group's list, but its id is recorded for
                        // preloading only when the check is true.
                        if (videoAd.isEndCardSmaller()) {
                            preloadUrls.add(id);
                        }
                        linkedList.add(videoAd);
                        // Each video gets the slot's span limit, which is why slotInfo is parsed
                        // before this loop.
                        AdConfigModel slot = slotInfo;
                        if (slot != null) {
                            videoAd.setSpanLimit(slot.getSpanLimit());
                        }
                    }
                    preloadMap.put(key, linkedList);
                }
            }
        }
        // adStyle values 2, 3, 4, 5 and 9 each pick a fixed template name. Any other value leaves
        // templateName null.
        if (adStyle == 3) {
            templateName = StringDecoder.decode(new byte[]{}, 210);
        } else if (adStyle == 4) {
            templateName = XorStringDecoder.decode(new byte[]{}, 52);
        } else if (adStyle == 5) {
            templateName = XorStringDecoder.decode(new byte[]{}, 177);
        } else if (adStyle == 9) {
            templateName = StringDecoder.decode(new byte[]{}, 236);
        } else if (adStyle == 2) {
            templateName = XorStringDecoder.decode(new byte[]{}, 27);
        }
    }

    /**
     * Leaves every field at its Java default or its initializer: nested sections, adItems and
     * templateName are null, retryCount is 3 and renderStyle is 1.
     */
    public AdInfo() {
    }

    public ArrayList<String> getPreloadUrls() {
        return this.preloadUrls;
    }

    /**
     * Readiness comes from the AdConfigManager singleton, so it is the same for every ad instance
     * and is not stored in this object.
     */
    public boolean isSdkReady() {
        return AdConfigManager.getInstance().isReady();
    }

    public PackageItem getImageMaterial() {
        return this.imageMaterial;
    }

    public ConfigItem2 getPlayInfo() {
        return this.playInfo;
    }

    public LinkedHashMap<Integer, LinkedList<VideoAd>> getPreloadMap() {
        return this.preloadMap;
    }

    /**
     * Returns the slot's media type, or 0 when no slot section was parsed.
     */
    public int getExposureLimit() {
        return getSlotInfo() != null ? getSlotInfo().getMediaType() : 0;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getSubType() {
        return this.subType;
    }

    public AppInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    public ReportInfo getReportInfo() {
        return this.reportInfo;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    /**
     * Narrows the stored long to int by dropping its high bits. For example, 2147483648L comes
     * back as -2147483648.
     */
    public int getExpireTime() {
        return (int) this.expireTime;
    }

    /**
     * Returns the slot's bid count, or 0 when no slot section was parsed.
     */
    public int getCloseDelay() {
        return getSlotInfo() != null ? getSlotInfo().getBidCount() : 0;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getPageType() {
        return this.pageType;
    }

    /**
     * Returns the config string, or an empty string if config is null.
     */
    public String getToken() {
        AdExtra adExtra = this.config;
        return adExtra != null ? adExtra.getConfigString() : "";
    }

    public AdInfo2 getClickTrack() {
        return this.clickTrack;
    }

    public ExposureInfo getExposureInfo() {
        return this.exposureInfo;
    }

    public DeepLinkInfo getResourceInfo() {
        return this.resourceInfo;
    }

    public int[] getCardIds() {
        return this.cardIds;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public AdExtra getConfig() {
        return this.config;
    }

    public int getRenderStyle() {
        return this.renderStyle;
    }

    /**
     * Changing subType also changes what isSceneMode reports.
     */
    public void setSubType(int i) {
        this.subType = i;
    }

    public AdItemInfo getTemplateInfo() {
        return this.templateInfo;
    }

    public AdConfigModel getSlotInfo() {
        return this.slotInfo;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public void setPlayTime(long j) {
        this.playTime = j;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public AdInfo3 getShowInfo() {
        return this.showInfo;
    }

    public AdAppInfo getImageInfo() {
        return this.imageInfo;
    }

    public int getShowType() {
        return this.showType;
    }

    public AdLinkInfo getBottomInfo() {
        return this.bottomInfo;
    }

    public String getAppId() {
        return this.appId;
    }

    public List<RankedItem> getAdItems() {
        return this.adItems;
    }

    /**
     * True for interaction types 2, 5, 6 and 12. Types 5 and 6 also satisfy isVideoDetail.
     */
    public boolean isBannerStyle() {
        return this.interactionType == 2 || this.interactionType == 5 || this.interactionType == 6 || this.interactionType == 12;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isInteractive() {
        return this.interactionType == 9;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public boolean isSkipEnabledFlag() {
        return this.skipEnabled;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    /**
     * True only when a report section was parsed and its value is exactly 1.
     */
    public boolean isFullScreenFlag() {
        return this.reportInfo != null && this.reportInfo.getValue() == 1;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public boolean isVideoDetail() {
        return this.interactionType == 5 || this.interactionType == 6;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    /**
     * Checks in turn that the image section exists, that its screenshot list is non-null and
     * non-empty, and that the first screenshot is non-empty. Short-circuiting stops each later
     * call from running on a null.
     */
    public boolean hasImage() {
        return getImageInfo() != null && getImageInfo().getScreenshots() != null && getImageInfo().getScreenshots().size() > 0 && !TextUtils.isEmpty(getImageInfo().getScreenshots().get(0));
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    /**
     * Only the value 1 counts. Any other value, including other non-zero numbers, gives false.
     */
    public boolean isTestMode() {
        return this.testMode == 1;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * True only for subType 20, whether that value came from the JSON or from setSubType.
     */
    public boolean isSceneMode() {
        return this.subType == 20;
    }

    /**
     * Passes this ad and the slot's image spec (null when there is no slot) to AdInfoHelper. The
     * result is logged at info level only when it is non-null, and returned in either case.
     */
    public ImageSpec resolveImageSpec() {
        AdConfigModel slot = this.slotInfo;
        ImageSpec spec = AdInfoHelper.resolveImageSpec(this, slot != null ? slot.getImageSpec() : null);
        if (spec != null) {
            String message = spec.toString();
            Logger.i(StringDecoder.decode(new byte[]{}, 113), message);
        }
        return spec;
    }

    public boolean isQuickApp() {
        return this.interactionType == 8;
    }

    @Override
    public String toString() {
        // Nested sections such as showInfo, reportInfo, downloadInfo, config and templateInfo
        // appear through their own toString. Several string fields are wrapped in single quotes.
        return XorStringDecoder.decode(new byte[]{}, 117) + this.adId + "'"
                + StringDecoder.decode(new byte[]{}, 104)
                + this.materialType + StringDecoder.decode(new byte[]{}, 38) + this.landingUrl + "'"
                + XorStringDecoder.decode(new byte[]{}, 25) + this.adStyle
                + XorStringDecoder.decode(new byte[]{}, 240) + this.interactionType
                + XorStringDecoder.decode(new byte[]{}, 150) + this.subType + XorStringDecoder.decode(new byte[]{}, 41) + this.adType
                + XorStringDecoder.decode(new byte[]{}, 198) + this.videoUrl + "'"
                + StringDecoder.decode(new byte[]{}, 237) + this.bannerUrl + "'" + XorStringDecoder.decode(new byte[]{}, 136) + this.imageUrl + "'"
                + XorStringDecoder.decode(new byte[]{}, 234) + this.showInfo
                + XorStringDecoder.decode(new byte[]{}, 143) + this.showType + XorStringDecoder.decode(new byte[]{}, 65) + this.reportInfo + XorStringDecoder.decode(new byte[]{}, 217) + this.downloadInfo + XorStringDecoder.decode(new byte[]{}, 153) + this.playTime + StringDecoder.decode(new byte[]{}, 72) + this.config
                + StringDecoder.decode(new byte[]{}, 54)
                + this.retryCount + XorStringDecoder.decode(new byte[]{}, 208) + this.sortIndex
                + XorStringDecoder.decode(new byte[]{}, 179) + this.validDuration
                + XorStringDecoder.decode(new byte[]{}, 196) + this.cardIds + XorStringDecoder.decode(new byte[]{}, 42) + this.adCount
                + XorStringDecoder.decode(new byte[]{}, 177) + this.skipTime
                + StringDecoder.decode(new byte[]{}, 125) + this.templateInfo + "}";
    }

    /**
     * Returns the slot's native config, or null when no slot section was parsed.
     */
    public ImageSpec getNativeConfig() {
        AdConfigModel slot = this.slotInfo;
        if (slot != null) {
            return slot.getNativeConfig();
        }
        return null;
    }

    public boolean isAppointment() {
        return this.interactionType == 11;
    }

    public LevelTarget getLevelTarget() {
        return this.levelTarget;
    }

    /**
     * True for interaction types 1, 10 and 11. Type 11 also satisfies isAppointment.
     */
    public boolean isVideoFullScreen() {
        return this.interactionType == 1 || this.interactionType == 10 || this.interactionType == 11;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * Runs only when downloadInfo exists and either the slot's force flag is set or the
     * SystemUtils device check returns false. It writes the install state of the download package
     * into renderStyle; renderMode changes only through setRenderMode.
     */
    public void refreshRenderMode() {
        AdConfigModel slot = this.slotInfo;
        if ((slot != null && slot.isForceFlag() || !SystemUtils.isVivoPhone()) && this.downloadInfo != null) {
            this.renderStyle = AppInstallCache.getInstance().getInstallState(this.downloadInfo.getPackageName());
        }
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public EventTrack getStyleInfo() {
        return this.styleInfo;
    }

    public ArrayList<AdTreeNode> getCardList() {
        return this.cardList;
    }

    public void setLoadTime(long j) {
        this.loadTime = j;
    }

    public AdInfo2 getSecondaryInfo() {
        return this.secondaryInfo;
    }

    public void setMuted(boolean z) {
        this.muted = z;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public void setRenderMode(int i) {
        this.renderMode = i;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public void setRequestTime(long j) {
        this.requestTime = j;
    }

    public void setPreloaded(boolean z) {
        this.preloaded = z;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list are seen
     * here.
     */
    public void setCardList(ArrayList<AdTreeNode> arrayList) {
        this.cardList = arrayList;
    }

    public void setWifiOnly(boolean z) {
        this.wifiOnly = z;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setDeeplinkUrl(String str) {
        this.deeplinkUrl = str;
    }

    public void setSkipEnabled(boolean z) {
        this.skipEnabled = z;
    }
}
