package app.main.core.module.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Registers a downloaded file with the system's media store, so that galleries and players list it.
 */
public class IconAgent {
    public static void register(Context context, File file) {
        // With no mime types the scanner infers the type from the extension; with no callback
        // nothing is told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
