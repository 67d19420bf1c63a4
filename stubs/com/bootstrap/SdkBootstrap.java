/*
 * Stand-in for the SDK bootstrap that starts the app's native config library. That library is not part of
 * this build, so there is nothing to start: start() does nothing, and ConfigUtils' native decryption stays off
 * (SdkManager.isStarted() is false).
 */
package com.bootstrap;

public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void start() {
    }
}
