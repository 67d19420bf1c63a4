/*
 * Reads one ad entry out of a JSONObject into plain fields and hands them back through getters
 * only, so an instance never changes after construction. Each key name is produced at run time by
 * PrimaryStringDecoder or SecondaryStringDecoder, and JsonParserUtil does the lookup, so the
 * constructor is the single place that ties JSON keys to fields. The class is Serializable, so a
 * parsed entry can be stored or passed on as it is.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo3 implements Serializable {

    private int duration;
    private int priority;
    private int count;
    private int interval;
    private String title;
    private String description;
    private String icon;
    private String url;
    private String linkUrl;

    /**
     * Fields are filled in the order of the calls below, and nothing is checked, so whatever
     * JsonParserUtil returns for a key is stored as is.
     */
    public AdInfo3(JSONObject object) {
        this.title = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 165), object);
        this.description = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 38), object);
        this.count = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 85), object);
        JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 161), object);
        JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 24), object);
        this.duration = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 185), object);
        this.interval = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 123), object);
        this.icon = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 25), object);
        this.url = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 123), object);
        this.linkUrl = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 236), object);
        // Unlike the other int reads in this constructor, priority passes an explicit third
        // argument of 0 to getInt.
        this.priority = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 188), object, 0);
    }

    public String getUrl() {
        return this.url;
    }

    public int getCount() {
        return this.count;
    }

    public int getInterval() {
        return this.interval;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDuration() {
        return this.duration;
    }
}
