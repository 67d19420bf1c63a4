/*
 * Turns a JSON response into a ResponseData. It reads a nested object under one decoded key and
 * copies its code, message, state, token, account, real-name and count fields through the
 * JsonParser helpers.
 */
package com.vivo.sdkplugin.parse;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.sdkplugin.model.ResponseData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResultParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject obj) {
        ResponseData data = new ResponseData();
        JSONObject dataObj = JsonParser.getJSONObject(obj, XorStringDecoder.decode(new byte[]{}, 212));
        // When the nested object is missing, a blank ResponseData is returned rather than null, so
        // callers always get an object but must not assume its fields were set.
        if (dataObj != null) {
            data.setCode(JsonParser.getInt(dataObj, StringDecryptor.decrypt(new byte[]{}, 181)));
            data.setMessage(JsonParser.getString(dataObj, StringDecryptor.decrypt(new byte[]{}, 111)));
            data.setState(JsonParser.getInt(dataObj, StringDecryptor.decrypt(new byte[]{}, 94)));
            data.setToken(JsonParser.getString(dataObj, XorStringDecoder.decode(new byte[]{}, 241)));
            data.setAccount(JsonParser.getString(dataObj, XorStringDecoder.decode(new byte[]{}, 145)));
            data.setRealName(JsonParser.getInt(dataObj, StringDecryptor.decrypt(new byte[]{}, 179)));
            data.setCount(JsonParser.getInt(dataObj, XorStringDecoder.decode(new byte[]{}, 237)));
        }
        return data;
    }
}
