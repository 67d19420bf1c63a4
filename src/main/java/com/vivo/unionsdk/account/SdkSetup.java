/*
 * Singleton that starts the SDK. start marks it enabled, reports a statistics event whose fields
 * depend on whether AvailabilityCheck passes for appType, refreshes orders through SdkManager when
 * the check fails, and then runs initializeSdk. initializeSdk requests a config update whose
 * callback stores a channel flag in ChannelStore, and it runs an update check only when a
 * combination of config and device conditions holds. configure and setSourceType set the state
 * that start reads.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.module.update.check.UpdateChecker;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkSetup {
    /**
     * Set by configure and forced to true by start; while it is true, setSourceType ignores its
     * argument.
     */
    private boolean enabled = true;
    /**
     * Reported only in the unavailable branch of start; it stays 1 until setSourceType changes it.
     */
    private int sourceType = 1;
    /**
     * Passed to AvailabilityCheck and PayStatReporter; configure leaves it unchanged when given
     * -1.
     */
    private int appType = 1;

    public static SdkSetup getInstance() {
        return SdkSetupHolder.INSTANCE;
    }

    
    /**
     * The config key depends on Helpers.isVivoMobile. The flag is computed asynchronously once
     * ConfigManager reports an update. It is true only when the token under that key is non-empty
     * and contains either a fixed marker or Device.getProductName(), and it is stored in
     * ChannelStore under the same key.
     */
    private void refreshVivoFlag(final Context context) {
        final String key = Helpers.isVivoMobile() ? StringDecryptor.decrypt2(new byte[]{}, 198) :
        StringDecryptor.decrypt2(new byte[]{}, 11);

        ConfigManager.getInstance().requestUpdate(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onConfigUpdated() {
                String vivoToken = ConfigManager.getInstance().getConfig(key, "");
                boolean isVivo = !TextUtils.isEmpty(vivoToken) && (vivoToken.contains(StringDecryptor.decrypt2(new byte[]{}, 226)) || vivoToken.contains(Device.getProductName()));
                ChannelStore.getInstance(context).setVivoFlag(key, isVivo);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void configure(boolean flag, int type) {
        this.enabled = flag;
        if (type != -1) {
            appType = type;
        }
    }

    public void initializeSdk(Context context) {
        if (context == null) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 145));
            return;
        }

        refreshVivoFlag(context);

        boolean isVivoServicePackage = TextUtils.equals(ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{}, 162), StringDecryptor.decrypt2(new byte[]{}, 162)), XorStringDecoder.decodeXor(new byte[]{}, 59));

        // Minimum SDK level for the update check, read from config with 23 as both the config
        // default and the stringToInt fallback argument. For example, a configured 26 skips the
        // check on an API 24 device.
        int setting = Helpers.stringToInt(ConfigManager.getInstance().getConfig(XorStringDecoder.decodeXor(new byte[]{}, 105), String.valueOf(23)), 23);
        // All four conditions must hold, so on a device where isVivoMobile is true the update
        // check never runs.
        boolean isVivoTrustedApp = Helpers.isThirdApp() && isVivoServicePackage && Build.VERSION.SDK_INT >= setting && !Helpers.isVivoMobile();

        if (isVivoTrustedApp) {
            UpdateChecker.checkUpdate(context);
        }

        String sdkStatus = StringDecryptor.decrypt2(new byte[]{}, 253) + Helpers.isVivoMobile();

        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 223), sdkStatus);
    }

    public void start(Context context) {
        this.enabled = true;

        Context appContext = context.getApplicationContext();
        // When available, the report uses the application context, source 1, a current timestamp
        // and fixed fields. Otherwise it uses the caller's context and carries sourceType and
        // appType.
        if (AvailabilityCheck.getInstance().checkAvailable(context,appType)) {
            HashMap<String, String> paramMap = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 234), timestamp);
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 150), StringDecryptor.decrypt2(new byte[]{}, 248));
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 249), XorStringDecoder.decodeXor(new byte[]{}, 14));
            PayStatReporter.reportWithSource(paramMap, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 63), XorStringDecoder.decodeXor(new byte[]{}, 142));
            String sourceTypeStr = String.valueOf(sourceType);

            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 40), sourceTypeStr);
            PayStatReporter.reportWithSource(paramMap, context, appType, context.getPackageName(), null);
        }

        // Availability is queried a second time rather than reusing the branch above; refreshOrder
        // runs only when this second check fails.
        if (!AvailabilityCheck.getInstance().checkAvailable(context,appType)) {
            SdkManager.getInstance().refreshOrder();
        }

        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 38), XorStringDecoder.decodeXor(new byte[]{}, 141));

        initializeSdk(context);
    }

    /**
     * Takes effect only while enabled is false, that is after configure(false, ...) and before
     * start, which resets enabled to true.
     */
    public void setSourceType(int type) {
        if (this.enabled) {
            return;
        }
        this.sourceType = type;
    }



    /**
     * INSTANCE is built when this holder class is first initialized.
     */
    public static class SdkSetupHolder {
        public static final SdkSetup INSTANCE = new SdkSetup();
    }

}
