/*
 * Returns whether the SDK name from SdkInfo exactly equals a fixed decoded string.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.codec.xor.XorStringDecoder;
import app.sdk.info.SdkInfo;

public class SdkNameChecker {

    public static boolean isSdkNameMatched() {
        String sdkName = SdkInfo.getSdkName();
        return XorStringDecoder.decode(new byte[]{}, 137).equals(sdkName);
    }
}
