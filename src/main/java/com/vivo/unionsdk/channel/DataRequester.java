/*
 * Sends a channel query carrying a name and a URL through DataLoader and reduces the reply to an
 * integer code plus an optional message for a ChannelInfoLoader.ResultCallback. The anonymous
 * DataParser turns the JSON reply into a ChannelResult holding a code, a message and a flag. The
 * listener then maps that result, or a load failure, to the callback's code: 1 or 0 for a success
 * with the flag set or clear, and -1 or -2 for failures.
 */
package com.vivo.unionsdk.channel;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DataRequester {
    public static void requestData(String url, String name, final ChannelInfoLoader.ResultCallback callback) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(StringDecryptor.decrypt(new byte[]{}, 54), name);
        param.put(XorStringDecoder.decode(new byte[]{}, 146), url);

        DataLoadListener dl = new DataLoadListener() {

            @Override
            public void onDataLoadFailed(DataLoadError error) {
               // A missing error, or one with code 0, gives -1; any other error code gives -2.
               // Neither carries a message.
               if (error == null || error.getCode() == 0) {
                  callback.onResult(-1, null);
               } else {
                  callback.onResult(-2, null);
               }
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast relies on DataLoader handing back what the parser below returned, which
                // is a ChannelResult.
                ChannelResult cr = (ChannelResult) result;
                if (cr.isSuccess()) {
                    // On success the flag alone picks the code: true gives 1, false gives 0, and
                    // the server message is passed through.
                    int code = cr.isFlag() ? 1 : 0;
                    callback.onResult(code, cr.getMessage());
                } else {
                    // A reply that parsed but is not a success shares -2 with coded load errors,
                    // but keeps its message.
                    callback.onResult(-2, cr.getMessage());
                }
            }
        };
        DataParser dp = new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) {
                ChannelResult cr = new ChannelResult();
                cr.setCode(JsonParser.getInt(json, XorStringDecoder.decode(new byte[]{}, 101)));
                cr.setMessage(JsonParser.getString(json, StringDecryptor.decrypt(new byte[]{}, 66)));
                cr.setFlag(JsonParser.getBoolean(json, XorStringDecoder.decode(new byte[]{}, 62)).booleanValue());
                return cr;
            }
        };

        DataLoader.requestData(StringDecryptor.decrypt(new byte[]{}, 174), param, dl, dp);
    }
}
