/*
 * Reads width, height and padding from JSON into public int fields, which callers may read or
 * change directly.
 */
package com.vivo.ad.model;

import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DimensionInfo implements Serializable {
    public int width;
    public int height;
    public int padding;

    public DimensionInfo(JSONObject json) {
        // The reads run in order inside one try. If height throws, padding is skipped as well, so
        // both stay 0 while width keeps its parsed value.
        try {
            width = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 164), json);
            height = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 161), json);
            padding = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 12), json);
        } catch (Exception e) {
            // ignored, fields keep their defaults
        }
    }

}
