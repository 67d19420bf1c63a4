/*
 * Parses a report setting from a JSONObject: a count, a type and a content string. Only when the
 * type is 2 does it also read a string array and turn each entry into an int with
 * ColorUtils.parseColor. setIds lets a caller replace that array later.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ReportConfig implements Serializable {
    private String content;
    private int count;
    private int[] ids;
    private int type;

    public ReportConfig(JSONObject object) {
        this.count = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 5), object);
        this.type = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 117), object);
        this.content = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 60), object);
        // For any other type, and when the array is missing or empty, ids stays null, so callers
        // of getIds must handle null.
        if (this.type == 2) {
            List<String> stringArray = JsonParserUtil.getStringArray(PrimaryStringDecoder.decode(new byte[0], 195), object);
            if (stringArray != null && !stringArray.isEmpty()) {
                this.ids = new int[stringArray.size()];
                int i = 0;
                for (String value : stringArray) {
                    // The loop keeps the order of the list, so three strings give an ids array of
                    // length 3 with the parsed values in the same positions.
                    this.ids[i] = ColorUtils.parseColor(value);
                    i++;
                }
            }
        }
    }

    public int[] getIds() {
        return this.ids;
    }

    public int getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public String getContent() {
        return this.content;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }
}
