/*
 * Implements the Reporter service by passing each call to static members of AdController, keeping
 * only one AdScheduler of its own. flush prepares everything: it checks the enabled flag, resets
 * the daily count and creates the scheduler. It then registers an SdkManager listener that reacts
 * to result events, and loads the cached config at once if AdController.enabled is set.
 * reportEvent attaches a progress callback before scheduling a show, while logEntry schedules
 * without one.
 */
package ads.scheduler;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.callback.ProgressCallback;
import app.listener.Reporter;
import app.lifecycle.bridge.ConfigEvent;
import app.lifecycle.bridge.ConfigEventType;
import app.lifecycle.bridge.SdkManager;

import com.config.ConfigUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

@ServiceImpl
public class StatsBridgeImpl implements Reporter {
    /**
     * Stays null until flush runs, and each flush replaces it with a new scheduler.
     */
    public AdScheduler scheduler;

    @Override
    public JSONObject fetchJson(String adType, boolean empty) {
        return AdController.buildReport(adType, empty);
    }

    @Override
    public void flush() {
        AdController.checkEnabled();
        AdController.resetDailyCount();
        this.scheduler = new AdScheduler();
        SdkManager.getInstance().addEventListener(new SdkManager.EventListener2() {
            @Override
            public void onEvent(ConfigEventType configEventType, ConfigEvent configEvent) {
                byte[] bytes;
                // Every event other than the RESULT type paired with resultCode is ignored.
                if (!(configEventType == ConfigEventType.RESULT
                        && configEvent == ConfigEvent.resultCode)) {
                    return;
                }
                bytes = new byte[]{};

                // The cached config is reloaded only when these two decoded strings compare equal.
                if (ConfigUtils.decryptString(StringDecryptor.decrypt2(bytes, 214))
                        .equals(XorStringDecoder.decodeXor(bytes, 125))) {
                    StatsBridgeImpl.this.scheduler.loadCachedConfig();
                }
                bytes = new byte[]{};
                // Which decoded message is logged depends on AdController.enabled at the moment
                // the event arrives.
                LogUtils.logDebug(AdScheduler.logTag, AdController.enabled ? XorStringDecoder.decodeXor(bytes, 233) : StringDecryptor.decrypt2(bytes, 47));
            }
        });
        // When already enabled, the load happens now instead of waiting for a result event.
        if (AdController.enabled) {
            this.scheduler.loadCachedConfig();
        }
    }

    @Override
    public void onCode(int code, String adType) {
        AdController.trackEvent(code, adType);
    }

    @Override
    public int getValue(String adType, String position) {
        return AdController.getCapValue(adType, position);
    }

    @Override
    public boolean update(boolean count, String adType, String position) {
        return AdController.shouldShow(count, adType, position);
    }

    @Override
    public void reportEvent(ProgressCallback progressCallback, int id, String adType, String position) {
        // The callback is set and registered under id before scheduling, so it is in place when
        // scheduleShow runs.
        AdController.setListener(progressCallback);
        AdController.registerListener(progressCallback, id);
        AdController.scheduleShow(null, id, adType, position);
    }

    @Override
    public boolean isActive() {
        return AdController.enabled;
    }

    @Override
    public boolean hasKey(String adType) {
        return AdController.isSpecialKey(adType);
    }

    @Override
    public void logEntry(int id, String adType, String position) {
        // Schedules the same way as reportEvent but leaves the listeners untouched.
        AdController.scheduleShow(null, id, adType, position);
    }
}
