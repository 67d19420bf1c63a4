/*
 * Reads three integer flags from a JSONObject. Two of them are exposed as booleans that are true
 * only for the exact value 1, while mode is returned as the raw int.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DisplayFlags implements Serializable {
    private int clickable;
    private int mode;
    private int visible;

    public DisplayFlags(JSONObject object) {
        this.visible = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 93), object, 0);
        // mode passes 1 as the extra getInt argument, while visible and clickable pass 0.
        this.mode = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 249), object, 1);
        this.clickable = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 11), object, 0);
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isClickable() {
        // Only 1 counts; 2 or -1 both give false.
        return this.clickable == 1;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }
}
