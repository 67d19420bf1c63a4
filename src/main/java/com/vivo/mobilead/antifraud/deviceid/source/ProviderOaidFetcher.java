/*
 * Queries a content provider and reads the OAID from a named column of the first row of the
 * returned cursor. It returns an empty string when the cursor is null, the column is missing, or
 * any step throws.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderOaidFetcher extends OaidFetcher {

    private Context context;

    public ProviderOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, 199));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{XorStringDecoder.decodeXor(new byte[]{}, 19)}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 223));
                // getColumnIndex returns -1 for an unknown column name, which leaves oaid as "".
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            return oaid;
        } catch (Throwable ignored) {
            // Throwable rather than Exception is caught, so errors also return "".
            return "";
        }
    }
}
