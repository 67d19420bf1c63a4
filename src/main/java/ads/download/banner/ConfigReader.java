package ads.download.banner;

import ad.manager.AdManager2;
import app.config.loader.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a banner's layout settings, a JSON file among the app's assets.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    /** The text of the asset, or "" when there is none. */
    public static String readConfig(String name) {
        // Try-with-resources closes the stream on every path.
        try (InputStream in = AdManager2.getInstance().getApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The text is decoded as UTF-8, whatever the device's default charset is.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.logDebug("ConfigReader", "no config " + name);
            return "";
        }
    }
}
