/*
 * Collects a button-style element from a JSONObject: five strings (title, content, button text,
 * app name and icon URL) and one int style. All six fields are set once in the constructor and are
 * then only read through their getters.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonInfo implements Serializable {
    private String appName;
    private String buttonText;
    private String content;
    private String iconUrl;
    private int style;
    private String title;

    public ButtonInfo(JSONObject object) {
        // style is the only field here read with an explicit extra argument, 3, passed to getInt;
        // the string reads take only the key and the object.
        this.style = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 200), object, 3);
        this.title = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 236), object);
        this.content = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 59), object);
        this.buttonText = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 76), object);
        this.appName = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 116), object);
        this.iconUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 102), object);
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getTitle() {
        return this.title;
    }

    public int getStyle() {
        return this.style;
    }
}
