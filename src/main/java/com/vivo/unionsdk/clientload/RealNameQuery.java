/*
 * Issues a real-name SdkCall with the given Activity as its context and converts the string map it
 * gets back into calls on VivoRealNameInfoCallback. A flag entry in the map chooses between the
 * success and failure callbacks; the other values are parsed with defaults of false and 0.
 */
package com.vivo.unionsdk.clientload;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // The real-name fields are read only when this flag parses as true; otherwise the
                // failure callback fires and the other entries are ignored.
                if (Helpers.stringToBoolean(result.get(StringDecryptor.decrypt(new byte[]{}, 173)), false)) {
                    boolean isRealName = Helpers.stringToBoolean(result.get(StringDecryptor.decrypt(new byte[]{}, 125)), false);
                    // The state comes back as decimal text and is parsed into an int, so "2"
                    // becomes 2, with 0 as the default.
                    int realNameState = Helpers.stringToInt(result.get(XorStringDecoder.decodeXor(new byte[]{}, 170)), 0);
                    callback.onGetRealNameInfoSucc(isRealName, realNameState);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // Builds and dispatches the call with the activity as its context and sdkCallback as its
        // result sink; the results arrive later through onSdkResult.
        SdkCall.newCall(XorStringDecoder.decodeXor(new byte[]{}, 109)).withContext(activity).setCallback(sdkCallback).call();
    }

}
