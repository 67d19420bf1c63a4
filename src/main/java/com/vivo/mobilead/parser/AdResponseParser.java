/*
 * Turns a JSON ad reply into an AdResponse. The status code and message are read and logged; a
 * code of 1 hands the data object to AdConfigManager2 for parsing, and any other code throws a
 * RequestException with a mapped code and message.
 */
package com.vivo.mobilead.parser;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser extends ResponseParser {

    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        AdResponse response = null;
        if (null != jsonObject) {
            Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 178),
                    StringDecryptor.decrypt2(new byte[]{}, 171) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 152), jsonObject);
            String msg = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 191), jsonObject);
            Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 208),
                    StringDecryptor.decrypt2(new byte[]{}, 38) + code + StringDecryptor.decrypt2(new byte[]{}, 168) + msg);

            if (code == 1) {
                final JSONObject dataObject = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 207), jsonObject);
                // A missing data object is only logged; null is still passed on to parseResponse.
                if (dataObject == null) {
                    Logger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 1), StringDecryptor.decrypt2(new byte[]{}, 214));
                } else {
                    Logger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 29), StringDecryptor.decrypt2(new byte[]{}, 201));
                }
                response = AdConfigManager2.getInstance().parseResponse(dataObject);
            } else {
                // Unlike AdListParser, a null reply returns null here instead of throwing, so
                // errors come only from a code other than 1.
                throw new RequestException(MessageTable.parseFourthCode(code), MessageTable.getMessageOrDefault(code, msg));
            }
        }
        return response;
    }
}
