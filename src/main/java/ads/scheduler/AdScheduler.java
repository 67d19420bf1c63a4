package ads.scheduler;

import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.text.TextUtils;

import com.config.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the daily caps of ad shows that the app's config sets: a JSON object by ad type, each a JSON object of
 * caps by position.
 */
public class AdScheduler {
    public static String logTag = "AdScheduler";

    /**
     * loadCachedConfig replaces this object whole instead of editing it in place.
     */
    static JSONObject caps = new JSONObject();

    // Reads the caps from the app's config; none when it has none
    public void loadCachedConfig() {
        String config = ConfigUtils.getConfig(XorStringDecoder.decodeXor(new byte[]{}, 58));
        JSONObject loaded = new JSONObject();
        if (!TextUtils.isEmpty(config)) {
            try {
                loaded = new JSONObject(config);
            } catch (JSONException e) {
                LogUtils.logDebug(logTag, "no caps in " + config);
            }
        }
        // Always assigned, so a missing or unparsable config drops the caps read before rather
        // than keeping them.
        caps = loaded;
    }
}
