/*
 * Gathers four string values and turns them into a JSONObject with fixed keys through toJson,
 * logging and returning null if building it fails.
 */
package com.vivo.mobilead.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.mobilead.util.Logger;

import org.json.JSONObject;

public class JsonPayload {
    private String firstValue;
    private String secondValue;
    /**
     * The third and fourth values default to "" so that their keys always appear, while the first
     * and second default to null.
     */
    private String thirdValue = "";
    private String fourthValue = "";

    public JsonPayload() {
    }

    public void setThirdValue(String v) {
        this.thirdValue = v;
    }

    public void setFourthValue(String v) {
        this.fourthValue = v;
    }

    public void setFirstValue(String v) {
        this.firstValue = v;
    }

    public void setSecondValue(String v) {
        this.secondValue = v;
    }

    /**
     * JSONObject.put with a null value removes the key, so an unset first or second value is left
     * out of the output instead of written as null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt2(new byte[]{}, 14), this.firstValue);
            json.put(XorStringDecoder.decodeXor(new byte[]{}, 22), this.secondValue);
            json.put(StringDecryptor.decrypt2(new byte[]{}, 61), this.thirdValue);
            json.put(XorStringDecoder.decodeXor(new byte[]{}, 31), this.fourthValue);
            return json;
        } catch (Exception e) {
            Logger.logWarning(StringDecryptor.decrypt2(new byte[]{}, 42), StringDecryptor.decrypt2(new byte[]{}, 143) + e);
            return null;
        }
    }
}
