package app.codec.xor;

/**
 * Stand-in for the hidden strings' first stage: it decodes nothing and hands back its input bytes as they are.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(byte[] data, int flags) {
        // Returns the same array, not a copy, so changes to it reach the caller's bytes.
        return data;
    }
}
