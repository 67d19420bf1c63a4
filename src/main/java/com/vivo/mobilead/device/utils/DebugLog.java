/*
 * Prints a message through LogPrinter under a fixed tag, but only when the enabled flag is set; a
 * null message is replaced by a fixed decoded string.
 */
package com.vivo.mobilead.device.utils;

import app.codec.xor.StringDecryptor;
import logkit.core.LogPrinter;

public final class DebugLog {
    /**
     * Static and never assigned in this class, so it starts false and log() returns at once until
     * it is set.
     */
    private static boolean enabled;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }
        String str = message == null ? StringDecryptor.decrypt2(new byte[]{}, 187) : message.toString();
        LogPrinter.print(StringDecryptor.decrypt2(new byte[]{}, 187), str);
    }
}
