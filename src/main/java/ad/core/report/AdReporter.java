/*
 * Sends one statistics event per ad when a stored config switch allows it. isEnabled decrypts a
 * config string, parses it as JSON and returns true only when the switch value is 1. reportAd
 * checks that first, then posts a task delayed by 1000 ms that builds a parameter map from the ad
 * and passes it to StatReporter with the top context. The static pendingCount joins the report
 * when nonzero and is reset after a send.
 */
package ad.core.report;

import android.text.TextUtils;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.StatReporter;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;

import com.config.ConfigUtils;
import com.vivo.ad.model.b;
import com.vivo.ad.model.y;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
    /**
     * Added to the next report when nonzero and reset to 0 after a send; this class only reads and
     * resets it.
     */
    public static int pendingCount;

    public static HashMap<String, String> params = new HashMap<>();

    // Reads the stored config and checks whether reporting is switched on.
    public static boolean isEnabled() {
        String configJson = ConfigUtils.decryptString(XorStringDecoder.decodeXor(new byte[]{}, 231));
        // A null or empty config means reporting is off.
        if (TextUtils.isEmpty(configJson)) {
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 115),
                    XorStringDecoder.decodeXor(new byte[]{}, 16));
            return false;
        }
        try {
            JSONObject json = new JSONObject(configJson);
            if (json.has(XorStringDecoder.decodeXor(new byte[]{}, 70))) {
                // A missing or non-integer value throws JSONException, which is caught below and
                // gives false.
                int masterSwitch = json.getInt(XorStringDecoder.decodeXor(new byte[]{}, 143));
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 175),
                        StringDecryptor.decrypt2(new byte[]{}, 182) + masterSwitch);
                // Only the value 1 enables reporting; 0 or any other number returns false.
                return masterSwitch == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the key is absent or parsing failed.
        return false;
    }

    public static void reportAd(b ad) {
        // Checked on the calling thread, so a disabled config schedules nothing.
        if (!isEnabled()) {
            return;
        }
        // The ad is read when the task runs, 1000 ms later, not at call time.
        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh map for each report; it shadows the static field of the same name.
                    HashMap<String, String> params = new HashMap<>();
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 18), ad.M());
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 11), ad.n() + "");
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 174), ad.l() + "");
                    // The ad's boolean is sent as one of two fixed strings.
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 178), ad.i0()
                            ? StringDecryptor.decrypt2(new byte[]{}, 151)
                            : StringDecryptor.decrypt2(new byte[]{}, 37));
                    // Fields are added in order, so an exception keeps those already put and skips
                    // the rest of this block.
                    try {
                        if (ad.K() != null) {
                            y appInfo = ad.K();
                            // u() must hold a JSON object string; otherwise the JSONException ends
                            // this block.
                            JSONObject promotionJson = new JSONObject(appInfo.u());
                            params.put(XorStringDecoder.decodeXor(new byte[]{}, 106),
                                    promotionJson.optString(StringDecryptor.decrypt2(new byte[]{}, 56)));
                        }
                        if (ad.g() != null) {
                            params.put(XorStringDecoder.decodeXor(new byte[]{}, 171), ad.g().e());
                        }
                        if (ad.f() != null) {
                            params.put(XorStringDecoder.decodeXor(new byte[]{}, 49), ad.f().toString());
                        }
                    } catch (Exception e) {
                        // optional fields; a failure here does not stop the report
                    }
                    if (pendingCount != 0) {
                        params.put(StringDecryptor.decrypt2(new byte[]{}, 248), pendingCount + "");
                    }
                    StatReporter.reportData(SdkManager.getInstance().getTopContext(),
                            StringDecryptor.decrypt2(new byte[]{}, 27), params);
                    // Reset only after reportData returns; if it throws, the count is kept for the
                    // next report.
                    pendingCount = 0;
                } catch (Exception e) {
                    // Any failure is only logged; the report is not retried.
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 38),
                            StringDecryptor.decrypt2(new byte[]{}, 2));
                }
            }
        }, 1000L);
    }
}
