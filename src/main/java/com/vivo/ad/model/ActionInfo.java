/*
 * Holds an action's status flag, label and URL read from a JSON object, and exposes the status
 * only as a boolean through isStatus.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ActionInfo implements Serializable {
    private int status;
    private String label;
    private String url;

    public ActionInfo(JSONObject json) {
        // The status read is given 0 as its fallback argument, and 0 makes isStatus return false.
        status = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 11), json, 0);
        label = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 182), json);
        url = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 129), json);
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        // Only the exact value 1 counts as true, so 0, 2 and -1 all give false.
        return status == 1;
    }
}
