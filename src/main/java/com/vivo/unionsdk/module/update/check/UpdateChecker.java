/*
 * Starts an update check and passes any offered update to UpdateNotifier, but only while the
 * device is on Wi-Fi. checkUpdate sends the request through UpdateRequest. Its callback logs and
 * stops on a null response, otherwise logs the offered package name and forwards the response to
 * handleUpdate, which calls performUpdate and then UpdateNotifier.notifyUpdate.
 */
package com.vivo.unionsdk.module.update.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.module.update.check.model.UpdateResponse;
import com.vivo.unionsdk.module.update.check.request.UpdateNotifier;
import com.vivo.unionsdk.module.update.check.request.UpdateRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {

    public static void handleUpdate(Context context, UpdateResponse response) {
        performUpdate(context, response);
    }

    private static void performUpdate(Context context, UpdateResponse response) {
        UpdateNotifier.notifyUpdate(context, response);
    }

    public static void checkUpdate(final Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.Callback() {
            @Override
            public void onResult(UpdateResponse response) {
                if (response == null) {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 
94), XorStringDecoder.decode(new byte[]{}, 239));
                    return;
                }
                String s1 = XorStringDecoder.decode(new byte[]{}, 199);
                String s2 = response.packageName;
                String s3 = s1 + s2;
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 
192), s3);
                boolean wifiConnected = NetworkUnit.isWifiConnected(context);
                // Without Wi-Fi the response is dropped after logging, and nothing here retries,
                // so only a later checkUpdate call can deliver it.
                if (wifiConnected) {
                    String s4 = XorStringDecoder.decode(new byte[]{}, 95);
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 
150), s4);
                    handleUpdate(context, response);
                }

            }
        });
    }
}
