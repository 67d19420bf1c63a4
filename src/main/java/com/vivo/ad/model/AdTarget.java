/*
 * Holds a label and an integer value read from a JSONObject. LevelTarget extends this class and
 * reads one more field from the same object after this constructor has run.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTarget implements Serializable {
    private String label;
    private int value;

    public AdTarget(JSONObject object) {
        this.label = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 42), object);
        this.value = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 250), object);
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }
}
