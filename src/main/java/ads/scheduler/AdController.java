package ads.scheduler;

import app.callback.ProgressCallback;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.config.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * The rules of ad shows: the switch in the app's config lets them go ahead, and each position's daily cap
 * (AdScheduler) stops them once today's count reaches it; the counts start anew each day.
 */
public class AdController {
    static final String PREFS = "AdController";
    static final String DAY = "_day";
    private static final String COUNTS = "_counts";

    // While the switch is off, no show goes ahead
    public static boolean enabled;

    private static ProgressCallback listener;
    /**
     * Keyed by request id; a later registration replaces the earlier one.
     */
    private static final SparseArray<ProgressCallback> listeners = new SparseArray<>();

    public static void checkEnabled() {
        // Only the exact text "1" turns shows on; any other value, or none, turns them off.
        enabled = TextUtils.equals(ConfigUtils.getConfig(XorStringDecoder.decodeXor(new byte[]{}, 163)), "1");
    }

    // A new day starts the counts anew
    public static void resetDailyCount() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, so year × 1000 + day is different for every day. The day is
        // taken in the device's time zone.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // The default of -1 never matches, so the first run starts with empty counts.
        if (PrefsUtils.getInt(PREFS, DAY, -1) != today) {
            PrefsUtils.putInt2(PREFS, DAY, today);
            PrefsUtils.putString2(PREFS, COUNTS, "{}");
        }
    }

    private static JSONObject counts() {
        try {
            // Stored counts that cannot be parsed read as none, which lets shows go ahead again.
            return new JSONObject(PrefsUtils.getString(PREFS, COUNTS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // Today's shows of the ad type by position; for a type with none, an empty object if asked for, else null
    public static JSONObject buildReport(String adType, boolean empty) {
        resetDailyCount();
        JSONObject shows = counts().optJSONObject(adType);
        return shows == null && empty ? new JSONObject() : shows;
    }

    public static void trackEvent(int code, String adType) {
        LogUtils.logDebug(AdScheduler.logTag, adType + " event " + code);
    }

    // The position's daily cap; 0 when none is set
    public static int getCapValue(String adType, String position) {
        JSONObject typeCaps = AdScheduler.caps.optJSONObject(adType);
        // optInt gives 0 for a missing or non-numeric position, which means no cap.
        return typeCaps == null ? 0 : typeCaps.optInt(position);
    }

    // Whether a show at the position may go ahead now; with count, one that may is counted for today
    public static boolean shouldShow(boolean count, String adType, String position) {
        if (!enabled) {
            return false;
        }
        resetDailyCount();
        JSONObject counts = counts();
        JSONObject shows = counts.optJSONObject(adType);
        int shown = shows == null ? 0 : shows.optInt(position);
        int cap = getCapValue(adType, position);
        // A cap of 0 or less means no limit. With a cap of 3, shows at counts 0, 1 and 2 go ahead
        // and the fourth is refused.
        if (cap > 0 && shown >= cap) {
            LogUtils.logDebug(AdScheduler.logTag, adType + " " + position + " reached its cap " + cap);
            return false;
        }
        if (count) {
            try {
                if (shows == null) {
                    shows = new JSONObject();
                    counts.put(adType, shows);
                }
                shows.put(position, shown + 1);
            } catch (JSONException e) {
                LogUtils.logThrowable(AdScheduler.logTag, adType, e);
            }
            // Counts are saved only when counting; a check alone writes nothing.
            PrefsUtils.putString2(PREFS, COUNTS, counts.toString());
        }
        return true;
    }

    public static void setListener(ProgressCallback callback) {
        listener = callback;
    }

    public static void registerListener(ProgressCallback callback, int id) {
        listeners.put(id, callback);
    }

    // A show that may go ahead is counted, and the listener (the one given, else the id's, else the last one
    // set) hears today's count of the position's shows
    public static void scheduleShow(ProgressCallback callback, int id, String adType, String position) {
        if (!shouldShow(true, adType, position)) {
            return;
        }
        // get(id, listener) falls back to the last listener set when the id has none.
        ProgressCallback target = callback != null ? callback : listeners.get(id, listener);
        if (target != null) {
            // This is the count just saved, so the first show of the day reports 1.
            target.onProgress(buildReport(adType, true).optInt(position));
        }
    }

    // A type with caps of its own in the config
    public static boolean isSpecialKey(String adType) {
        // Any key present in caps counts, even one whose caps object is empty.
        return AdScheduler.caps.has(adType);
    }
}
