/*
 * Parses simple id, status and name records from JSON. parseList builds a list of them from an
 * array and drops any entry that cannot be parsed.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigItem implements Serializable {
    private int id;
    private String name;
    private int status;

    public ConfigItem(JSONObject json) {
        // A missing id or status key gives 0.
        this.id = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 160), json, 0);
        this.status = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 118), json, 0);
        this.name = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 251), json);
    }

    public int getId() {
        return this.id;
    }

    public int getStatus() {
        return this.status;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A null or empty array returns null rather than an empty list. For a non-empty array, the
     * result can still be empty if every entry fails.
     */
    public static List<ConfigItem> parseList(JSONArray array) {
        List<ConfigItem> list = null;
        if (!(array == null || array.length() == 0)) {
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // getJSONObject throws for an entry that is not an object. The catch skips
                    // that entry and keeps going, so one bad entry never ends the whole parse.
                    list.add(new ConfigItem(array.getJSONObject(i)));
                } catch (Throwable th) {
                }
            }
        }
        return list;
    }
}
