/*
 * Reads an OAID by calling a content provider method and checking an int result code in the
 * returned Bundle. On API levels above 17 it goes through a ContentProviderClient and frees the
 * client itself; older levels call ContentResolver.call directly. It returns an empty string when
 * there is no provider, no bundle or a non-zero code, or when any call throws.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class BundleOaidFetcher extends OaidFetcher {

    private final Context context;

    public BundleOaidFetcher(final Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        Uri uri = Uri.parse(XorStringDecoder.decodeXor(new byte[]{}, 242));
        try {
            Bundle bundle = null;

            // The client must be freed after the call: close() exists only from API 24 (N), so
            // release() is used below that.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringDecryptor.decrypt(new byte[]{}, 72), null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, StringDecryptor.decrypt(new byte[]{}, 100), null, null);
            }

            // A result code of 0 means the bundle carries the id
            int code = -1;
            // The default -1 stays when the bundle is null or lacks the key, so oaid is only read
            // when the provider explicitly reports 0.
            if (bundle != null) {
                code = bundle.getInt(StringDecryptor.decrypt(new byte[]{}, 144), code);
            }
            if (code == 0) {
                oaid = bundle.getString(XorStringDecoder.decodeXor(new byte[]{}, 196));
            }
            return oaid;
        } catch (Exception ignored) {
            return oaid;
        }
    }
}
