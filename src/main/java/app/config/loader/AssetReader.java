/*
 * Reads a whole asset file as UTF-8 text through the context's AssetManager.
 */
package app.config.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class AssetReader {
    private AssetReader() {
    }

    // Text of an asset, or "" when it can't be read
    static String readAsset(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies up to 4096 bytes at a time until read returns -1, so a file of any length is
            // read in full.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps multi-byte characters that span
            // two buffers intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }
}
