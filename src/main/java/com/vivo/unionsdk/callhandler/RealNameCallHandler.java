/*
 * Answers a real-name SdkCall by asking the ISdkClient for the user's real-name info and turning
 * whichever callback fires into a string map passed to the call's SdkCallback.
 */
package com.vivo.unionsdk.callhandler;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // The call's context is cast to Activity, so a call made with any other Context type fails
        // here with ClassCastException.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<String, String>();
                // On failure only one value is put, the string "true", and no real-name fields are
                // included.
                result.put(StringDecryptor.decrypt(new byte[]{}, 11), (String.valueOf(true)));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int realNameState) {
                Map<String, String> result = new HashMap<String, String>();
                // On success three values are put as text: a "true" flag, isRealName as "true" or
                // "false", and realNameState in decimal, so a state of 2 becomes "2".
                result.put(StringDecryptor.decrypt(new byte[]{}, 104), (String.valueOf(true)));
                result.put(XorStringDecoder.decodeXor(new byte[]{}, 233), (String.valueOf(isRealName)));
                result.put(XorStringDecoder.decodeXor(new byte[]{}, 91), (String.valueOf(realNameState)));
                call.getCallback().onSdkResult(result);
            }
        });
    }

}
