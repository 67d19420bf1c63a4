/*
 * Extends AdTarget with a level read from the same JSONObject, after the parent constructor has
 * already filled the label and value.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class LevelTarget extends AdTarget {
    private int level;

    public LevelTarget(JSONObject object) {
        super(object);
        this.level = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 126), object, 0);
    }

    public int getLevel() {
        return this.level;
    }
}
