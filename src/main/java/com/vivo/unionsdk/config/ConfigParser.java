/*
 * Turns a config reply into a flat string map for ConfigManager. It takes a nested object from the
 * reply and reads one of its fields as a string holding JSON text. It then parses that text again
 * and copies each key with its string value into the DataResult's data.
 */
package com.vivo.unionsdk.config;

import app.codec.xor.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {
    /**
     * The context is accepted but not kept.
     */
    public ConfigParser(Context context){
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        // A missing object or field makes getJSONObject or getString throw JSONException, which
        // parseData passes on to its caller. An empty inner object gives an empty map.
        JSONObject data = json.getJSONObject(StringDecryptor.decrypt(new byte[]{}, 118));
        String configJson = data.getString(StringDecryptor.decrypt(new byte[]{}, 179));
        JSONObject configObj = new JSONObject(configJson);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> iterator = configObj.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = configObj.getString(key);
            values.put(key, value);
        }
        DataResult result = new DataResult();
        result.setData(values);
        return result;
    }
}
