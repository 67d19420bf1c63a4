/*
 * Every method passes its bytes and key to a decodeXor or decrypt2 elsewhere in this package and
 * returns that result unchanged.
 */
package app.codec.xor;

/**
 * Stand-in for the hidden-string decoder: it decodes nothing and hands back its input bytes as text, undecoded.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return XorStringDecoder.decodeXor(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return XorStringDecoder.decodeXor(data, key);
    }

    public static String decrypt2(byte[] data, int key) {
        return XorStringDecoder.decodeXor(data, key);
    }

    /**
     * Lets callers reach the package's decoders through StringDecoder.StringDecryptor and
     * StringDecoder.XorStringDecoder.
     */
    public static final class StringDecryptor {
        private StringDecryptor() {
        }

        public static String decrypt2(byte[] data, int key) {
            // The fully qualified name is required here because this nested class's name shadows
            // the top-level class.
            return app.codec.xor.StringDecryptor.decrypt2(data, key);
        }
    }

    public static final class XorStringDecoder {
        private XorStringDecoder() {
        }

        public static String decodeXor(byte[] data, int key) {
            return app.codec.xor.XorStringDecoder.decodeXor(data, key);
        }
    }
}
