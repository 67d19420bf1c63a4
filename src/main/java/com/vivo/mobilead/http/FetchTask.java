/*
 * Runs one ad fetch as a Callable. The constructor builds a signed POST carrying the position id
 * and the current screen orientation, and call() sends it, parses the reply with AdResponseParser
 * and reports to the callback when one was given.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.util.AdUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class FetchTask implements Callable<AdResponse> {

    private SignedPostRequest request;
    private ResponseCallback callback;

    public FetchTask(String positionId, ResponseCallback callback) {
        this.callback = callback;
        HashMap<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 204), positionId);
        // Orientation is read once, when the task is built rather than when it runs, so a rotation
        // between the two is not reflected.
        String orientation = String.valueOf(AdUtils.getCurrentOrientation());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 141), orientation);
        request = new SignedPostRequest(2, AdConfig2.BASE_URL, params, null, new AdResponseParser());
    }


    @Override
    public AdResponse call() throws Exception {
        HttpRequestSender httpSender = new HttpRequestSender(request);
        AdResponse response = null;
        try {
            response = (AdResponse) httpSender.execute();
            if (callback != null)
                callback.onSuccess(response);
        } catch (RequestException e) {
            if (callback != null)
                callback.onError(e.getCode(), e.getMessage());
        }
        return response;
    }
}
