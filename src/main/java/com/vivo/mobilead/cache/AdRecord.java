/*
 * Holds the data for one ad record: a source URL and title, timing and count fields, and optional
 * result details such as code, message, ad id, placement and package. The short constructor fills
 * in defaults, while the long one takes createTime, type, count and duration as given.
 * parseChannel pulls a short slice out of sourceUrl and caches it in parsedChannel. replaceParams
 * is a static helper that substitutes map values into a string through ReportManager. toString
 * joins every field into one line.
 */
package com.vivo.mobilead.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.util.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * The setters do no validation, so any value, null included, is stored as passed.
 */
public class AdRecord {
    private long createTime;
    private String sourceUrl;
    private String title;
    private int type;
    private int count;
    private String channel;
    private int code;
    private String message;
    private String adId;
    private long duration;
    private int position;
    private String extra;
    private String packageName;
    private String placementId;
    /**
     * Stays null until parseChannel finds its marker in sourceUrl; later calls that find no marker
     * return the value cached earlier.
     */
    private String parsedChannel;
    private AdEventType adModel;
    /**
     * Starts at 0 and changes only through setRetryCount; enabled starts true, and none of the
     * code here changes it.
     */
    private int retryCount = 0;
    private boolean enabled = true;

    /**
     * Stamps createTime with the current clock and sets type 1, count 0 and duration -1, while
     * every optional field stays null or 0.
     */
    public AdRecord(String sourceUrl, String title) {
        this.sourceUrl = sourceUrl;
        this.title = title;
        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.count = 0;
        this.duration = -1L;
    }

    /**
     * Null and empty both come back as "", so callers can concatenate the result without a null
     * check.
     */
    public String getMessage() {
        return TextUtils.isEmpty(this.message) ? "" : this.message;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getCount() {
        return this.count;
    }

    public int getCode() {
        return this.code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setAdModel(AdEventType adModel) {
        this.adModel = adModel;
    }

    public AdEventType getAdModel() {
        return this.adModel;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdId(String id) {
        this.adId = id;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Replacements run in the map's key order, and a key whose value is null or empty is skipped,
     * which leaves its placeholder in the content unchanged. A null map returns content as it came
     * in and logs nothing. Otherwise the whole map, converted to JSON, and the final string are
     * both logged after all replacements are done.
     */
    public static String replaceParams(String content, Map<String, String> pairs) {
        if (pairs != null) {
            for (String pair : pairs.keySet()) {
                String value = pairs.get(pair);
                if (!TextUtils.isEmpty(value)) {
                    content = ReportManager.replaceParam(content, pair, value);
                }
            }

            JSONObject origin = new JSONObject(pairs);
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 215), origin.toString());
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 231), content);
        }

        return content;
    }

    /**
     * For example, if the marker is found at index 10, start is 16 and end is 19. With a URL of
     * length 20 this gives substring(16, 19), which is three characters. With a length of 18 the
     * end check fails and substring(16) returns only two.
     */
    public String parseChannel() {
        if (!TextUtils.isEmpty(this.sourceUrl) && this.sourceUrl.contains(XorStringDecoder.decodeXor(new byte[]{}, 49))) {
            // Takes up to three characters starting six positions after the marker.
            int start = this.sourceUrl.indexOf(XorStringDecoder.decodeXor(new byte[]{}, 167)) + 6;
            int end = start + 3;
            // Above length - 1, the code falls back to substring(start) rather than passing an end
            // index past the string.
            if (end > this.sourceUrl.length() - 1) {
                this.parsedChannel = this.sourceUrl.substring(start);
            } else {
                this.parsedChannel = this.sourceUrl.substring(start, end);
            }

            Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 253), XorStringDecoder.decodeXor(new byte[]{}, 230) + this.parsedChannel);
        }

        return this.parsedChannel;
    }

    /**
     * Unlike the short constructor, this one takes createTime as given instead of reading the
     * clock, and it sets no defaults.
     */
    public AdRecord(String sourceUrl, String title, long createTime, int type, int count, long duration) {
        this.sourceUrl = sourceUrl;
        this.title = title;
        this.createTime = createTime;
        this.type = type;
        this.count = count;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return XorStringDecoder.decodeXor(new byte[]{}, 167) + this.duration + XorStringDecoder.decodeXor(new byte[]{}, 195) + this.sourceUrl + StringDecryptor.decrypt2(new byte[]{}, 176) + this.createTime + XorStringDecoder.decodeXor(new byte[]{}, 238) + this.type + StringDecryptor.decrypt2(new byte[]{}, 7) + this.count + XorStringDecoder.decodeXor(new byte[]{}, 12) + this.title + StringDecryptor.decrypt2(new byte[]{}, 142) + this.channel + StringDecryptor.decrypt2(new byte[]{}, 192) + this.adId + StringDecryptor.decrypt2(new byte[]{}, 90) + this.placementId + XorStringDecoder.decodeXor(new byte[]{}, 61) + this.code + XorStringDecoder.decodeXor(new byte[]{}, 97) + this.retryCount + StringDecryptor.decrypt2(new byte[]{}, 136) + this.parsedChannel + StringDecryptor.decrypt2(new byte[]{}, 62) + this.message + XorStringDecoder.decodeXor(new byte[]{}, 5);
    }
}
