/*
 * Parses a count and a text from a JSONObject. It also carries a public selected flag that parsing
 * never sets.
 */
package com.vivo.ad.model;

import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ConfigItem2 implements Serializable {
    /**
     * This field is not read from JSON and has no getter, so it starts false and changes only
     * through direct field access.
     */
    public boolean selected;
    private Integer count;
    private String text;

    public ConfigItem2(JSONObject object) {
        // getInt yields a primitive int, which is autoboxed into the Integer field, so getCount
        // returns a boxed value.
        this.count = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 207), object, 0);
        this.text = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 84), object);
    }

    public String getText() {
        return this.text;
    }

    public Integer getCount() {
        return this.count;
    }
}
