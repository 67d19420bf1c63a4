/*
 * Models one ad item parsed from JSON and keeps the full JSON text next to the parsed fields. The
 * mode field starts at 1, is never read from JSON and changes only through setMode. It decides
 * which of the stored links getPrimaryUrl and getSecondaryUrl return. The click count and the
 * reported and enabled flags are state that callers change after construction, through recordClick
 * and the setters.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItemInfo implements Serializable {
    private String rawJson;
    private String adId;
    private String source;

    private int mode = 1;//1-deeplink，2-下载应用
    private String deepLink;
    private String appUrl;
    private String downloadUrl;
    private String webUrl;
    private long timestamp;
    /**
     * This empty default is overwritten by the value the constructor reads, so it lasts only until
     * parsing runs.
     */
    private String title = "";
    private int clickCount;

    /**
     * Filled by the constructor with 5 as its fallback argument, not the 0 used for clickCount.
     */
    private int displaySeconds;
    private String clickUrl;

    /**
     * Neither flag is read from JSON. Both keep these initial values until setReported or
     * setEnabled changes them.
     */
    private boolean reported = false;
    private boolean enabled = true;

    public AdItemInfo(JSONObject json) {
        // Keeps the whole object as text so getRawJson can return it after parsing.
        rawJson = json.toString();
        adId = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 93), json);
        source = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 140), json);
        deepLink = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 101), json);
        downloadUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 61), json);
        timestamp = JsonParserUtil.getLong(XorStringDecoder.decodeXor(new byte[]{}, 194), json, 0);
        webUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 52), json);
        appUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 195), json);
        title = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 138), json);
        clickCount = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 210), json, 0);
        clickUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 134), json);
        displaySeconds = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 163), json, 5);
    }

    public String getTitle() {
        return title;
    }


    public String getClickUrl() {
        return clickUrl;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }


    /**
     * Increments first and then returns the new total, so a parsed count of 3 makes the first call
     * return 4.
     */
    public int recordClick() {
        clickCount++;
        return clickCount;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getMode() {
        return mode;
    }

    public String getAdId() {
        return adId;
    }

    public String getSource() {
        return source;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Mode 1 gives deepLink and mode 2 gives downloadUrl. Any other mode, for example 0 or 3,
     * gives an empty string rather than null.
     */
    public String getPrimaryUrl() {
        if (mode == 1) {
            return deepLink;
        } else if (mode == 2) {
            return downloadUrl;

        } else {
            return "";
        }
    }

    /**
     * Follows the same mode rule as getPrimaryUrl: mode 1 gives appUrl, mode 2 gives webUrl and
     * any other mode gives "".
     */
    public String getSecondaryUrl() {
        if (mode == 1) {
            return appUrl;
        } else if (mode == 2) {
            return webUrl;

        } else {
            return "";
        }
    }


    public long getTimestamp() {
        return timestamp;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReported() {
        return reported;
    }

}
