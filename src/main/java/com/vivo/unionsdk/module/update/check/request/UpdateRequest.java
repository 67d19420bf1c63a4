/*
 * Builds the update-check parameters, sends them with DataLoader, parses the JSON reply into an
 * UpdateResponse, and filters that response before handing it to the caller's Callback. The
 * parameters combine device and OS details, the connection type, a fixed SDK version number and
 * the versionCode of the stored UpdateInfo. Responses that are not newer, whose package is already
 * installed as a plugin, or that are marked unavailable are only logged. Load failures are also
 * only logged.
 */
package com.vivo.unionsdk.module.update.check.request;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.module.update.check.model.UpdateResponse;
import com.vivo.unionsdk.module.update.PluginManager;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequest {

    public interface Callback {
        void onResult(UpdateResponse response);
    }

    public static void requestUpdate(final Context context, final Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        String deviceIdKey = XorStringDecoder.decode(new byte[]{}, 246);
        String deviceId = DeviceIdProvider.getInstance(context).getDeviceId();
        params.put(deviceIdKey, deviceId);
        String productNameKey = StringDecryptor.decrypt(new byte[]{}, 
228);
        String productName = Device.getProductName();
        params.put(productNameKey, productName);
        String fixedKey = XorStringDecoder.decode(new byte[]{}, 43);
        String fixedValue = StringDecryptor.decrypt(new byte[]{}, 
129);
        params.put(fixedKey, fixedValue);
        String releaseKey = XorStringDecoder.decode(new byte[]{}, 2);
        String release = Build.VERSION.RELEASE;
        params.put(releaseKey, release);
        String sdkIntKey = StringDecryptor.decrypt(new byte[]{}, 
141);
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(sdkIntKey, sdkInt);
        String connectionTypeKey = XorStringDecoder.decode(new byte[]{}, 213);
        String connectionType = NetworkUnit.getConnectionType(context);
        params.put(connectionTypeKey, connectionType);
        String sdkVersionKey = XorStringDecoder.decode(new byte[]{}, 98);
        String sdkVersion = String.valueOf(4771);
        params.put(sdkVersionKey, sdkVersion);
        String localVersionKey = XorStringDecoder.decode(new byte[]{}, 73);
        final UpdateInfo localInfo = PluginManager.getInstance(context).getUpdateInfo();
        // With no stored UpdateInfo the local version is sent as 0; a stored versionCode of 35 is
        // sent as the string 35.
        long local = localInfo == null ? 0 : (long) localInfo.versionCode;
        String localVersion = String.valueOf(local);
        params.put(localVersionKey, localVersion);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Expects the object built by the parser below; any other DataResult type would
                // throw ClassCastException here.
                UpdateResponse response = (UpdateResponse) result;
                //验证所请求到的更新信息，版本更加低的不用覆盖升级。
                if (localInfo != null && localInfo.versionCode >= response.versionCode) {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 
59), XorStringDecoder.decode(new byte[]{}, 218));
                    return;
                }

                // An offered package that is already installed as a plugin is not passed on, even
                // when its version is newer.
                if (PluginManager.getInstance(context).isPluginInstalled(response.packageName)) {
                    String s1 = StringDecryptor.decrypt(new byte[]{}, 
26);
                    String s2 = response.packageName;
                    String s = s1 + s2;
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 103), s);
                    return;
                }

                // The callback only receives responses the server marks available; the parser also
                // sets this flag to false when the reply carries no data.
                if (response.available) {
                    callback.onResult(response);
                } else {
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 
250));
                }

            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                String t1 = StringDecryptor.decrypt(new byte[]{}, 
49);
                String t2 = StringDecryptor.decrypt(new byte[]{}, 
95);
                LOG.e(t1, t2);
            }
        };


        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) {
                UpdateResponse response = new UpdateResponse();
                // A null payload yields an unavailable response rather than null, so the listener
                // above always has an object to read.
                if (data == null) {
                    response.available = false;
                    return response;
                }
                String d1 = StringDecryptor.decrypt(new byte[]{},
                233);
                response.available = JsonParser.getBoolean(data, d1);

                String d2 = StringDecryptor.decrypt(new byte[]{},
                132);
                response.packageName = JsonParser.getString(data, d2);

                String d3 = XorStringDecoder.decode(new byte[]{}, 146);
                response.versionCode = JsonParser.getInt(data, d3);

                String d4 = StringDecryptor.decrypt(new byte[]{},
                176);
                response.downloadUrl = JsonParser.getString(data, d4);

                String d5 = XorStringDecoder.decode(new byte[]{}, 138);
                // The returned long is discarded; nothing from this key reaches the response.
                JsonParser.getLong(data, d5);

                String d6 = XorStringDecoder.decode(new byte[]{}, 3);
                response.checksum = JsonParser.getString(data, d6);
                return response;
            }
        };
        String urlRoot = XorStringDecoder.decode(new byte[]{}, 254);
        // The request goes to a decoded root URL, and its outcome reaches this class only through
        // the listener, which receives the parser's result.
        DataLoader.load(urlRoot, params, listener, parser);
    }
}
