/*
 * Holds a name, tag, priority and status read from a JSONObject, set once in the constructor and
 * exposed through getters only.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class EventTrack implements Serializable {
    private String name;
    private int priority;
    private int status;
    private String tag;

    public EventTrack(JSONObject object) {
        this.name = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 64), object);
        // priority and status both pass -1 as the extra getInt argument, unlike the 0 used by
        // several other models in this package.
        this.priority = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 194), object, -1);
        this.tag = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 144), object);
        this.status = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 237), object, -1);
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTag() {
        return this.tag;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }
}
