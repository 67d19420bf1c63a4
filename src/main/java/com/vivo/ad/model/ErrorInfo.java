/*
 * Holds an error code and message parsed from JSON.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ErrorInfo implements Serializable {
    private int code;
    private String message;

    public ErrorInfo(JSONObject json) {
        // The code read passes -1 as its fallback argument, a value distinct from a code of 0.
        code = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 188), json, -1);
        message = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 124), json);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
