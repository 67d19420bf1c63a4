/*
 * Pairs an integer id with a label read from a JSONObject. Unlike most models in this package, it
 * does not implement Serializable.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class PackageItem {
    private int id;
    private String label;

    public PackageItem(JSONObject object) {
        this.id = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 83), object);
        this.label = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 81), object);
    }

    public String getLabel() {
        return this.label;
    }

    public int getId() {
        return this.id;
    }
}
