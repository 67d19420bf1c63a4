package app.crypto;

/**
 * Stand-in for the hidden-text decoder: it decodes nothing and hands back its input text, undecoded.
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static String resolve(String text) {
        // Returns its argument unchanged; null comes back as null.
        return text;
    }
}
