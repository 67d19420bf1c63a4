/*
 * Reads a URL and a deep link string from one JSON object into public fields that callers can read
 * and overwrite.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo implements Serializable {
    public String deeplink;
    public String url;

    public AdLinkInfo(JSONObject json) {
        this.url = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 132), json);
        this.deeplink = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 115), json);
    }
}
