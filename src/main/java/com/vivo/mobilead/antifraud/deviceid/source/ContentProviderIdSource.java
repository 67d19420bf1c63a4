/*
 * Reads a device identifier from a content provider: it queries a fixed URI with no projection,
 * selection or sort order, then takes the value of one named column from the first row. An empty
 * string comes back when there is no ContentResolver or the query returns no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdSource extends DeviceIdSource {
    private Context context;

    public ContentProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 60));
        ContentResolver contentResolver = this.context.getContentResolver();
        // str stays empty if the query returns a null cursor.
        String str = "";
        if (contentResolver == null) {
            return "";
        }
        Cursor cursor = contentResolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        if (cursor != null) {
            cursor.moveToNext();
            str = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt2(new byte[]{}, 104)));
            cursor.close();
        }
        return str;
    }
}
