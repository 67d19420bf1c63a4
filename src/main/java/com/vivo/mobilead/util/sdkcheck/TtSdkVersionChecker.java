/*
 * Reads the version string from the ad SDK's manager object and returns true only when it exactly
 * equals a fixed decoded string.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.codec.xor.StringDecryptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionChecker {

    public static boolean isVersionMatched() {
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecryptor.decrypt(new byte[]{}, 84).equals(version);
    }
}
