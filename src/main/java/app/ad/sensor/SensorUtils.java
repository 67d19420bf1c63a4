/*
 * Reads the sensor refresh interval from the shared config and falls back to 0.5.
 */
package app.ad.sensor;

import android.text.TextUtils;

import app.ad.config.ConfigStore;

/**
 * 传感器工具类
 */
public class SensorUtils {

    /**
     * 获取配置的传感器刷新间隔（默认 0.5）
     */
    public static float getRefreshTime() {
        String value = ConfigStore.instance().store().get("sttimed_s", "0.5");
        try {
            if (!TextUtils.isEmpty(value)) {
                float v = Float.parseFloat(value);
                // Zero, negative or unparsable text such as "abc" ends at the 0.5 fallback; "2"
                // returns 2.0.
                if (v > 0) {
                    return v;
                }
            }
        } catch (Exception ignored) {
        }
        return 0.5f;
    }
}
