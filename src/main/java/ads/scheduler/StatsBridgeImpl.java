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
    public AdScheduler scheduler;

    @Override
    public JSONObject fetchJson(String str, boolean z) {
        return AdController.buildReport(str, z);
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
                if (!(configEventType == ConfigEventType.RESULT
                        && configEvent == ConfigEvent.resultCode)) {
                    return;
                }
                bytes = new byte[]{};

                if (ConfigUtils.decryptString(StringDecryptor.decrypt2(bytes, 214))
                        .equals(XorStringDecoder.decodeXor(bytes, 125))) {
                    StatsBridgeImpl.this.scheduler.loadCachedConfig();
                }
                String str = AdScheduler.logTag;
                bytes = new byte[]{};
                LogUtils.logDebug(str, AdController.enabled ? XorStringDecoder.decodeXor(bytes, 233) : StringDecryptor.decrypt2(bytes, 47));
            }
        });
        if (AdController.enabled) {
            this.scheduler.loadCachedConfig();
        }
    }

    @Override
    public void onCode(int i, String str) {
        AdController.trackEvent(i, str);
    }

    @Override
    public int getValue(String str, String str2) {
        return AdController.getCapValue(str, str2);
    }

    @Override
    public boolean update(boolean z, String str, String str2) {
        return AdController.shouldShow(z, str, str2);
    }

    @Override
    public void reportEvent(ProgressCallback progressCallback, int i, String str, String str2) {
        AdController.setListener(progressCallback);
        AdController.registerListener(progressCallback, i);
        AdController.scheduleShow(null, i, str, str2);
    }

    @Override
    public boolean isActive() {
        return AdController.enabled;
    }

    @Override
    public boolean hasKey(String str) {
        return AdController.isSpecialKey(str);
    }

    @Override
    public void logEntry(int i, String str, String str2) {
        AdController.scheduleShow(null, i, str, str2);
    }
}
