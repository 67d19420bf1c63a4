/*
 * Holds an app's id, package name, title, icon URL, version code and HTML description parsed from
 * JSON. getPlainDescription turns the HTML into plain text again on each call. toString joins
 * every field, including the raw HTML, into one line.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppDetailInfo implements Serializable {
    private long appId;
    private String packageName;
    private String title;
    private String iconUrl;
    private String htmlContent;
    private int versionCode;

    public AppDetailInfo(JSONObject json) {
        // Unlike the reads in the other model classes, these calls pass no fallback argument.
        appId = JsonParserUtil.getLong(XorStringDecoder.decodeXor(new byte[]{}, 64), json);
        packageName = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 84), json);
        title = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 222), json);
        iconUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 86), json);
        versionCode = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 66), json);
        htmlContent = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 36), json);
    }

    public String getTitle() {
        return title;
    }

    public String getPlainDescription() {
        // A null or empty htmlContent returns "" without calling Html.fromHtml. Otherwise
        // Android's Html strips the markup, so "<b>Fast</b> app" becomes "Fast app".
        if (!TextUtils.isEmpty(htmlContent)) {
            return Html.fromHtml(htmlContent).toString();
        }
        return "";
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        // The labels between values come from decoder calls. A single quote follows packageName,
        // title and iconUrl, and a closing brace ends the text.
        return StringDecryptor.decrypt(new byte[]{}, 80)
                + appId +
                StringDecryptor.decrypt(new byte[]{}, 98)
                + packageName + '\'' +
                XorStringDecoder.decodeXor(new byte[]{}, 134) + title + '\'' +
                XorStringDecoder.decodeXor(new byte[]{}, 229) + iconUrl + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 0)
                + versionCode +
                XorStringDecoder.decodeXor(new byte[]{}, 17) + htmlContent +
                '}';
    }

}
