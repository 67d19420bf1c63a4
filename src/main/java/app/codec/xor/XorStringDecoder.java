package app.codec.xor;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the hidden-string decoder: it decodes nothing and hands back its input bytes as text, undecoded.
 */
public final class XorStringDecoder {
    private XorStringDecoder() {
    }

    public static String decodeXor(byte[] data, int key) {
        // The bytes are read as UTF-8, and malformed sequences become U+FFFD replacement
        // characters instead of throwing.
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * decode, xor and decrypt all give exactly what decodeXor gives.
     */
    public static String decode(byte[] data, int key) {
        return decodeXor(data, key);
    }

    public static String xor(byte[] data, int key) {
        return decodeXor(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return decodeXor(data, key);
    }
}
