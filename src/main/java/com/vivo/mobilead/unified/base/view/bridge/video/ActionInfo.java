/*
 * Reads four values out of a JSON object once, in the constructor, and keeps them for later reads.
 * Only the value text and the nested object have getters. toString joins all four fields, each
 * after its own label string.
 */
package com.vivo.mobilead.unified.base.view.bridge.video;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class ActionInfo {
    private String primaryText;
    private JSONObject extraObject;

    private String secondaryText;

    private String valueText;

    public ActionInfo(JSONObject json) {
        primaryText = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 1), json);
        extraObject = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 55), json);
        secondaryText = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 67), json);
        valueText = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 79), json);
    }

    public String getValueText() {
        return valueText;
    }

    public JSONObject getExtraObject(){
        return extraObject;
    }

    @Override
    public String toString() {
        // Output order is primary, extra, value, secondary, which is not the order the fields are
        // declared in. The three text values are closed with an apostrophe, while the nested
        // object is appended as its own string form, unquoted.
        return StringDecryptor.decrypt(new byte[]{}, 62) +
                primaryText + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 212) + extraObject +
                XorStringDecoder.decode(new byte[]{}, 177) + valueText + '\'' +
                XorStringDecoder.decode(new byte[]{}, 40) + secondaryText + '\'' +
                '}';
    }
}
