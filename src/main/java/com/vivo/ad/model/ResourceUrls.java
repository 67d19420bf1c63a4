/*
 * Holds an icon URL, a banner URL, a landing-page URL and a deep link, each read as a string from
 * JSON. They are exposed only through getters, and nothing changes them after construction.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ResourceUrls implements Serializable {
    private String iconUrl;
    private String bannerUrl;

    private String landingUrl;
    private String deepLink;

    /**
     * Each field comes from its own key, returned by a decoder call, and no fallback argument is
     * passed to any read.
     */
    public ResourceUrls(JSONObject json) {
        iconUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 120), json);
        bannerUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 110), json);
        landingUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 92), json);
        deepLink = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 216), json);
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
