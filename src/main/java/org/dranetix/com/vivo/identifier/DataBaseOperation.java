/*
 * Reaches a content provider through a ContentResolver, using URIs chosen by an integer mode: it
 * bulk-inserts rows, reads one string column from the first row of a query, and deletes rows that
 * match a two-argument selection. Each public method maps the mode to a URI and returns its
 * failure value when the mode has no URI. Each one also catches any exception, logs it, and
 * returns false or null instead of throwing. The constants 0 to 7 are the mode values that all
 * three switches share.
 */
package org.dranetix.com.vivo.identifier;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DataBaseOperation {

    private Context context;

    private static final String authority = null;

    private static final String pathPrefix = null;
    private static final String pathSuffix = null;
    private static final String tableName = null;

    private static final String columnId = null;
    private static final String columnName = null;
    private static final String columnValue = null;

    private static final String keyName = null;

    private static final String valueName = null;

    private static final String stringKey = null;

    private static final String stringTag = null;

    /**
     * Mode codes for the three public methods. Each method builds a URI for only some of them and
     * treats every other code as unsupported.
     */
    private static final int insert = 0;
    private static final int update = 1;
    private static final int queryByKey = 2;
    private static final int queryByName = 3;
    private static final int queryAll = 4;
    private static final int deleteById = 5;
    private static final int deleteAll = 6;
    private static final int bulkInsert = 7;

    /**
     * The context is kept as given and is used only to get a ContentResolver on each call.
     */
    public DataBaseOperation(Context context) {
        this.context = context;
    }

    /**
     * Only modes 6 and 7 build a URI, by appending name to a base string, so any other mode
     * returns false without touching the resolver. Otherwise the result is true exactly when the
     * provider reports at least one inserted row.
     */
    public boolean bulkInsertData(int mode, String name, ContentValues[] values) {

        Uri uri = null;

        switch (mode) {
            case insert:
                break;
            case update:
                break;
            case queryByKey:
                break;
            case queryByName:
                break;
            case queryAll:
                break;
            case deleteById:
                break;
            case deleteAll:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 16) + name);
                break;
            case bulkInsert:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 212) + name);
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            // A SecurityException or any other failure from the resolver lands in the catch below
            // and ends as false.
            int count = context.getContentResolver().bulkInsert(uri, values);

            Log.d(StringDecryptor.decode(new byte[]{}, 236),
                    StringDecryptor.decode(new byte[]{}, 250) + count);

            // A count of zero counts as failure, so a provider that accepts the call but stores
            // nothing still yields false.
            if (count != 0) {
                return true;
            }

        } catch (Exception e) {
            Log.e(StringDecryptor.decode(new byte[]{}, 102),
                    StringDecryptor.decode(new byte[]{}, 71));
        }

        return false;
    }

    /**
     * Modes 0, 3 and 5 use fixed URIs and ignore name, modes 1, 2 and 4 append name, and modes 6
     * and 7 return null. Null is also returned when the cursor is null or has no rows, or when
     * anything throws.
     */
    public String queryValue(int mode, String name) {

        Uri uri = null;

        switch (mode) {
            case insert:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 217));
                break;
            case update:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 151) + name);
                break;
            case queryByKey:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 41) + name);
                break;
            case queryByName:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 175));
                break;
            case queryAll:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 252) + name);
                break;
            case deleteById:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 121));
                break;
            case deleteAll:
                break;
            case bulkInsert:
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            // ContentResolver.query returns null rather than throwing when no provider answers the
            // URI, which the else branch below handles.
            cursor = context.getContentResolver()
                    .query(uri, null, null, null, null);

            String value = null;

            if (cursor != null) {
                // Only the first row is read, and any further rows are ignored.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the cursor has no column with that name.
                    int valueIndex = cursor.getColumnIndex(XorStringDecoder.decode(new byte[]{}, 197));
                    value = cursor.getString(valueIndex);
                }
            }

            else {
                Log.d(XorStringDecoder.decode(new byte[]{}, 62),
                        XorStringDecoder.decode(new byte[]{}, 190));
            }

            return value;
        } catch (Exception e) {
            Log.e(XorStringDecoder.decode(new byte[]{}, 173),
                    StringDecryptor.decode(new byte[]{}, 185));
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // the try and the return in the catch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only mode 6 builds a URI, by appending name. The result is true only when at least one row
     * was deleted, and false for other modes, zero deletions or an exception.
     */
    public boolean deleteRows(int mode, String name, String key, String value) {

        Uri uri = null;

        switch (mode) {
            case insert:
                break;
            case update:
                break;
            case queryByKey:
                break;
            case queryByName:
                break;
            case queryAll:
                break;
            case deleteById:
                break;
            case deleteAll:
                uri = Uri.parse(XorStringDecoder.decode(new byte[]{}, 121) + name);
                break;
            case bulkInsert:
                break;
        }

        if (uri == null) {
            return false;
        }

        try {

            String selection = XorStringDecoder.decode(new byte[]{}, 11);

            // key and value are bound in this order to the placeholders of the selection, so the
            // selection must take exactly two arguments in the same order.
            String[] selectionArgs = new String[] { key, value };

            int count = context.getContentResolver()
                    .delete(uri, selection, selectionArgs);

            Log.d(XorStringDecoder.decode(new byte[]{}, 172),
                    XorStringDecoder.decode(new byte[]{}, 241) + count);

            if (count != 0) {
                return true;
            }

        } catch (Exception e) {
            Log.e(StringDecryptor.decode(new byte[]{}, 95),
                    XorStringDecoder.decode(new byte[]{}, 208));
        }

        return false;
    }

}
