/*
 * Collects counters and measurements for one ad event in public mutable fields, and turns them
 * into a JSONObject. isActive checks for state 1, and state starts at -1 until it is assigned.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventData {
    public int clickCount = 0;
    public double duration = 0.0d;
    public int position;
    public float ratio = 0.0f;
    public String reportId;
    public int state = -1;

    public boolean isActive() {
        return this.state == 1;
    }

    /**
     * All six fields are written under decoded key names. With org.json, putting a null reportId
     * leaves that key out instead of writing null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt2(new byte[]{}, 200), this.position);
        json.put(XorStringDecoder.decodeXor(new byte[]{}, 119), this.reportId);
        json.put(XorStringDecoder.decodeXor(new byte[]{}, 215), this.state);
        json.put(StringDecryptor.decrypt2(new byte[]{}, 220), this.clickCount);
        json.put(XorStringDecoder.decodeXor(new byte[]{}, 23), this.duration);
        // The float ratio is widened to double so that put stores it as a number.
        json.put(StringDecryptor.decrypt2(new byte[]{}, 196), (double) this.ratio);
        return json;
    }
}
