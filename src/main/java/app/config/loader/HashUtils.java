/*
 * Converts between bytes and Base64 text with no line breaks.
 */
package app.config.loader;

import android.util.Base64;

public final class HashUtils {
    private HashUtils() {
    }

    public static byte[] decodeBytes(String input) {
        try {
            return Base64.decode(input, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Input that isn't valid Base64 yields null instead of throwing.
            return null;
        }
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
