/*
 * Holds the app details parsed from one JSON object: a title, subtitle, package name, icon URL and
 * two string lists. All values are read once in the constructor through JsonParserUtil and exposed
 * only through getters. toString includes just the four string fields.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {
    private String iconUrl;
    /**
     * The empty lists are replaced in the constructor by whatever JsonParserUtil.getStringArray
     * returns.
     */
    private List<String> permissions = new ArrayList();
    private String packageName;
    private List<String> screenshots = new ArrayList();
    private String subtitle;
    private String title;

    public AdAppInfo(JSONObject json) {
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 231), json);
        this.subtitle = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 187), json);
        this.packageName = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 245), json);
        this.iconUrl = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 109), json);
        this.screenshots = JsonParserUtil.getStringArray(StringDecryptor.decrypt2(new byte[]{}, 181), json);
        this.permissions = JsonParserUtil.getStringArray(StringDecryptor.decrypt2(new byte[]{}, 9), json);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * This returns the stored list itself, so changes made by a caller are seen by this object.
     */
    public List<String> getPermissions() {
        return this.permissions;
    }

    public List<String> getScreenshots() {
        return this.screenshots;
    }

    @Override
    public String toString() {
        // Each of the four values is wrapped in single quotes, and the text ends with a closing
        // brace. The two lists are not included.
        return StringDecryptor.decrypt2(new byte[]{}, 72) + this.title + '\'' + StringDecryptor.decrypt2(new byte[]{}, 94) + this.subtitle + '\'' + XorStringDecoder.decodeXor(new byte[]{}, 86) + this.packageName + '\'' + StringDecryptor.decrypt2(new byte[]{}, 175) + this.iconUrl + '\'' + '}';
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }
}
