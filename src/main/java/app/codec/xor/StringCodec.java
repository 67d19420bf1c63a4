package app.codec.xor;

/**
 * Stand-in for the hidden-string decoder: it decodes nothing and hands back its input bytes as text, undecoded.
 */
public final class StringCodec {
    private StringCodec() {
    }

    /**
     * Gives the same text as XorStringDecoder.decodeXor for the same bytes and key.
     */
    public static String decode(byte[] data, int key) {
        return XorStringDecoder.decodeXor(data, key);
    }
}
