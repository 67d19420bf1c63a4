/*
 * Compares the version string reported by the imported ad SDK with a fixed decoded string and
 * returns whether they are exactly equal.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.codec.xor.StringDecryptor;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionChecker {

    public static boolean isVersionMatched() {
        String version = KsAdSDK.getSDKVersion();
        return StringDecryptor.decrypt(new byte[]{}, 42).equals(version);
    }
}
