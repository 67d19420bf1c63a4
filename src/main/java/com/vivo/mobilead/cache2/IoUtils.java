/*
 * Shared I/O helpers: the charset LineReader insists on, a recursive directory emptier and a close
 * helper.
 */
package com.vivo.mobilead.cache2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    /**
     * LineReader's constructor rejects every charset except this one.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 55));

    static {
        Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 219));
    }

    /**
     * Deletes everything below directory, depth first, but keeps directory itself. Throws
     * IOException when listFiles returns null (not a directory or unreadable) or when a delete
     * fails, stopping there with earlier deletions kept.
     */
    public static void deleteDirectoryContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 216) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectoryContents(file);
            }
            if (!file.delete()) {
                throw new IOException(XorStringDecoder.decodeXor(new byte[]{}, 141) + file);
            }
        }
    }

    /**
     * Closes {@code closeable}, ignoring any checked exceptions. Does nothing if {@code closeable} is   null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
