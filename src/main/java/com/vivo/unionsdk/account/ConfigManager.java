/*
 * Singleton holding the setup passed to init, which start hands to SdkInitManager.initClient
 * before reporting a start event. checkAvailable derives availability from ChannelStore, with the
 * rule depending on Helpers.isVivoMobile(). It forces false for mode 2, then lets resolveFlag
 * replace a false result with the started flag on other devices.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.clientload.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ConfigManager {

    private String configKey;
    private VivoConfigInfo configInfo;

    private Context appContext;

    private boolean started = false;

    /**
     * 保存components
     */
    public void init(Context context, String configKey, VivoConfigInfo configInfo) {
        this.appContext = context.getApplicationContext();
        this.configKey = configKey;
        this.configInfo = configInfo;
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManager.ConfigHolder.INSTANCE;
    }

    /**
     * Needs init first, since appContext is dereferenced below; started is set before initClient
     * runs.
     */
    public void start() {
        this.started = true;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 196), StringDecryptor.decode(new byte[]{}, 34));
        SdkInitManager.getInstance().initClient(this.appContext, this.configKey, this.configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 229), XorStringDecoder.decode(new byte[]{}, 88));
        PayStatReporter.reportWithSource(params, appContext, 1, appContext.getPackageName(), null);
    }

    /**
     * true stays true; false stays false when Helpers.isVivoMobile() is true, otherwise becomes
     * started. Example: isVivoMobile false, flag false, after start() gives true.
     */
    public boolean resolveFlag(boolean flag) {
        return !Helpers.isVivoMobile() && !flag ? this.started : flag;
    }

    public boolean checkAvailable(Context context, int mode) {
        boolean available;
        if (Helpers.isVivoMobile()) {
            available = ChannelStore.getInstance(context).isChannelEnabled(XorStringDecoder.decode(new byte[]{}, 219));
        } else {
            available = !ChannelStore.getInstance(context).isChannelEnabled(StringDecryptor.decode(new byte[]{}, 148));
        }

        String message = StringDecryptor.decode(new byte[]{}, 155) + Helpers.isVivoMobile() + XorStringDecoder.decode(new byte[]{}, 142) + available;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 228), message);
        // Applied after logging, so the log shows the channel result before mode 2 overrides it.
        if (mode == 2) {
            available = false;
        }

        return getInstance().resolveFlag(available);
    }

    public static class ConfigHolder {
        public static ConfigManager INSTANCE = new ConfigManager();
    }
}
