package app.config.loader;

/**
 * Package-private, so only this package's code can hash through it.
 */
final class TextHasher {
    private TextHasher() {
    }

    // 32 hex digits of the MD5 of text
    static String hash(String text) {
        return HashUtil.md5(text);
    }
}
