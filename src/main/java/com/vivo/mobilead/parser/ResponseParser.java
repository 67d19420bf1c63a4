/*
 * Base parser that rejects a null JSON root with error code 402123 and otherwise passes it to the
 * subclass's parseData, so parseData never sees null when it is reached through parse.
 */
package com.vivo.mobilead.parser;

import app.codec.xor.XorStringDecoder;

import com.vivo.mobilead.http.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends AdConstants {

    public Object parse(JSONObject root) throws RequestException, JSONException {
        if (null == root) {
            throw new RequestException(402123,
                    XorStringDecoder.decodeXor(new byte[]{}, 162));
        }
        return parseData(root);

    }

    public abstract Object parseData(JSONObject root) throws RequestException, JSONException;
}
