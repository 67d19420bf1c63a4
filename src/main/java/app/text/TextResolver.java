/*
 * Passes the text to TextCodec.resolve and returns its result unchanged.
 */
package app.text;

import app.crypto.TextCodec;

public class TextResolver {
    public static String resolveText(String input) {
        return TextCodec.resolve(input);
    }
}
