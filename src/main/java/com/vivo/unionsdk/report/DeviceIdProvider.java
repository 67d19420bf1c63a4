/*
 * Builds and sends report parameters that describe the app, the device and the session. report
 * fills the caller's map through fillParams, which adds the product name, a persistent UUID,
 * timestamps, versions, the package name, ids, the SDK level, dynamic-client state and,
 * optionally, channel info. fillParams then calls addDeviceIds to attach VAID, OAID and, under
 * conditions, IMEI. report passes the map to DataLoader.load with one of two decoded targets,
 * chosen by type. A lazily created singleton keeps the application context, a cached UUID and a
 * Handler on its own background thread.
 */
package com.vivo.unionsdk.report;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.account.SdkSetup;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientStatus;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceIdProvider {
    // Packages for which no device identifiers are attached
    private static final List<String> blockedPackages = new ArrayList<String>() {
        {
            add(XorStringDecoder.decodeXor(new byte[]{}, 29));
            add(XorStringDecoder.decodeXor(new byte[]{}, 70));
            add(StringDecryptor.decrypt2(new byte[]{}, 72));
            add(StringDecryptor.decrypt2(new byte[]{}, 135));
            add(StringDecryptor.decrypt2(new byte[]{}, 127));
            add(StringDecryptor.decrypt2(new byte[]{}, 189));
            add(XorStringDecoder.decodeXor(new byte[]{}, 217));
            add(StringDecryptor.decrypt2(new byte[]{}, 238));
            add(XorStringDecoder.decodeXor(new byte[]{}, 59));
            add(XorStringDecoder.decodeXor(new byte[]{}, 77));
            add(XorStringDecoder.decodeXor(new byte[]{}, 112));
            add(XorStringDecoder.decodeXor(new byte[]{}, 5));
        }
    };
    /**
     * Created once by getInstance and never reset in this class.
     */
    private static DeviceIdProvider instance;
    private Context context;
    private Handler handler;
    private String uuid;

    /**
     * Starts a dedicated HandlerThread, so work posted through getHandler runs off the caller's
     * thread; the thread is not quit here.
     */
    private DeviceIdProvider(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(XorStringDecoder.decodeXor(new byte[]{}, 201));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static synchronized DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the one passed in, so a short-lived
            // context is not held by the static instance.
            instance = new DeviceIdProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void report(HashMap<String, String> params, Context context, int type, String packageName, String id, String secondaryId, boolean withChannel) {
        fillParams(params, context, type, packageName, id, secondaryId, withChannel);
        // Type 0 picks one decoded target and any other value picks the other; both receive the
        // same filled map, with no callbacks.
        DataLoader.load(type == 0 ? StringDecryptor.decrypt2(new byte[]{}, 48) : XorStringDecoder.decodeXor(new byte[]{}, 84), params, null, null);
    }

    public String getUuid() {
        // Looks in memory first, then in ChannelStore, then creates a random UUID and saves it
        // back, so repeated calls return the same value.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ChannelStore.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelStore.getInstance(this.context).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int type, String packageName, String id, String secondaryId, boolean withChannel) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Without an explicit id, a message registered for packageName supplies both id and
        // secondaryId; otherwise the session id is used and secondaryId stays as passed.
        if (TextUtils.isEmpty(id)) {
            Message2 message = MessageManager.getInstance().getMessageByPackage(packageName);
            if (message != null) {
                id = message.getId();
                secondaryId = message.getSecondaryId();
            } else {
                id = MessageManager.getInstance().getSessionId();
            }
        }
        String productName = Device.getProductName();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 216), productName);
        String uuid = getInstance(context).getUuid();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 181), uuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 164), timestamp);
        String dateKey = StringDecryptor.decrypt2(new byte[]{}, 119);
        // If building the readable date fails, the failure is logged and skipped so the remaining
        // fields are still added.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 67), th.toString());
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 22), packageVersion);
        String typeValue = String.valueOf(type);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 238), typeValue);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 220), packageName);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 27), XorStringDecoder.decodeXor(new byte[]{}, 51));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 14), id);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 98), secondaryId);
        // The app version code is added only while SdkSetup reports that it is enabled.
        if (SdkSetup.getInstance().isEnabled()) {
            String appVersionCode = "" + Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 12));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 205), appVersionCode);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String sdkVersion = String.valueOf(sdkInt);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 225), sdkVersion);
        // The value is a decoded prefix followed by the current DynamicClientStatus state.
        String dynamicStatus = StringDecryptor.decrypt2(new byte[]{}, 104) + DynamicClientStatus.getInstance().getState();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 5), dynamicStatus);
        if (withChannel) {
            String channelInfo = ChannelInfoLoader.getInstance().getChannelInfo();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 102), channelInfo);
        }
        // Device ids are added last so that addDeviceIds can read fields already placed in the
        // map.
        addDeviceIds(params, context);
    }

    /**
     * Reads the package name back from params, so it must already be set by fillParams or the
     * caller. Listed packages get no ids at all.
     */
    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        String packageName = params.get(XorStringDecoder.decodeXor(new byte[]{}, 12));
        if (!TextUtils.isEmpty(packageName) && blockedPackages.contains(packageName)) {
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 227), XorStringDecoder.decodeXor(new byte[]{}, 97));
            return;
        }
        String extraValue = params.get(StringDecryptor.decrypt2(new byte[]{}, 41));
        // Two specific packages also need a non-empty value under another key; without it, no ids
        // are added.
        if (TextUtils.equals(packageName, StringDecryptor.decrypt2(new byte[]{}, 116)) || TextUtils.equals(packageName, XorStringDecoder.decodeXor(new byte[]{}, 64))) {
            if (TextUtils.isEmpty(extraValue)) {
                LOG.i(StringDecryptor.decrypt2(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 160));
                return;
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 28 and above, VAID and OAID are added; when the device returns no id info, two
        // keys are written as empty strings instead.
        if (sdkInt >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                String vaid = deviceAvalidIds.getVaid();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 245), vaid);
                // OAID is read from the id info only when it is an OaidIdInfo; an empty result
                // falls back to a value stored in ConfigStore, which defaults to empty.
                String oaid = deviceAvalidIds instanceof OaidIdInfo ? ((OaidIdInfo) deviceAvalidIds).getOaid() : "";
                if (TextUtils.isEmpty(oaid)) {
                    oaid = new ConfigStore(context).getString(XorStringDecoder.decodeXor(new byte[]{}, 2), "");
                }
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 189), oaid);
            } else {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 187), "");
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 103), "");
            }
        }
        // IMEI is added only below API 29 and only when a default-preferences flag, false by
        // default, is set; on API 28 both this block and the one above run.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecryptor.decrypt2(new byte[]{}, 47), false) && sdkInt < 29) {
            String imei = Device.getImei(context);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 30), imei);
        }
    }
}
