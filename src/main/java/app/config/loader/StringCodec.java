/*
 * Wraps HashUtils byte encoding for strings in the default charset; decodeString returns "" when
 * decoding gives null.
 */
package app.config.loader;

public final class StringCodec {
    public static String decodeString(String input) {
        byte[] bytes = HashUtils.decodeBytes(input);
        return bytes != null ? new String(bytes) : "";
    }

    public static String encodeString(String input) {
        return HashUtils.encodeBytes(input.getBytes());
    }
}
