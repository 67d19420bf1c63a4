/*
 * Turns a JSON ad-list reply into a list of AdInfo objects, or into a RequestException carrying a
 * mapped code and message. A status code of 1 with an array yields the list; any other code
 * throws. One specific code also turns the exit float off, but only for the platform and version
 * pair given to the constructor. A null reply, or code 1 without the array, falls through to a
 * fixed error.
 */
package com.vivo.mobilead.parser;

import app.codec.xor.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {

    /**
     * Used together with version only to decide whether the special error code disables the exit
     * float.
     */
    private int platform;

    private int version;

    public AdListParser(int platform, int version) {
        this.platform = platform;
        this.version = version;
    }

    @Override
    public Object parseData(JSONObject result) throws RequestException, JSONException {
        if (null != result) {
            int code = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 195), result);
            String msg = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 87), result);
            Logger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 126),
                    StringDecryptor.decrypt2(new byte[]{}, 101) + code +
                    StringDecryptor.decrypt2(new byte[]{}, 33) + msg);

            if (code == 1) {
                JSONArray adArray = JsonParserUtil.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 96), result);

                List<AdInfo> adInfos = new ArrayList<AdInfo>();
                if (adArray != null) {
                    // Each element must be a JSON object, or getJSONObject throws and the whole
                    // parse fails; an empty array gives an empty list.
                    for (int i = 0; i < adArray.length(); i++) {
                        AdInfo adInfo = new AdInfo(adArray.getJSONObject(i));
                        adInfos.add(adInfo);
                    }
                    return adInfos;
                }
            } else {
                if (code == 20240401) {
                    if (platform == 5 && version == 43) {
                        ExitFloatManager.getInstance().setEnabled(false);
                    }
                }
                // The server's msg is passed along with the raw code, so the mapped message can
                // fall back to it.
                throw new RequestException(MessageTable.parseFourthCode(code), MessageTable.getMessageOrDefault(code, msg));
            }

        }

        // Reached on a null reply and on code 1 without an array.
        throw new RequestException(402121, StringDecryptor.decrypt2(new byte[]{}, 32));
    }
}
