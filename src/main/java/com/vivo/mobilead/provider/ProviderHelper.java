/*
 * Wraps ContentResolver calls against provider URIs chosen by an integer sdk type, some suffixed
 * with a package name. bulkInsert2 writes rows and reports success, while queryValue reads one
 * string column from the first row. Both turn unsupported types and exceptions into false or null
 * rather than throwing.
 */
package com.vivo.mobilead.provider;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderHelper {

	
	private Context context;
	
	public ProviderHelper(Context ctx){
		this.context = ctx;
	}
	
	public boolean bulkInsert2(int sdktype, String pkgName, ContentValues[] values) {
		Uri uri = null;
		// Only types 6 and 7 have an insert URI; any other type returns false without touching the
		// resolver.
		switch (sdktype) {
		case 6:
			uri = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 247)
                    + pkgName);
			break;
		case 7:
			uri = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 45)
                    + pkgName);
			break;
		default:
			break;
		}
		if (uri == null) {
			return false;
		}

		try {
			int ret = context.getContentResolver().bulkInsert(uri, values);
			ProviderLog.i(StringDecryptor.decrypt2(new byte[] {}, 18), XorStringDecoder.decodeXor(new byte[] {}, 91) + ret);
			// Success means the resolver reported at least one inserted row; for example 3 rows
			// gives true, 0 gives false.
			return ret != 0;
		} catch (Exception e) {
			ProviderLog.e(StringDecryptor.decrypt2(new byte[] {}, 106), StringDecryptor.decrypt2(new byte[] {}, 23));
			return false;
		}
	}

	public String queryValue(int sdktype, String pkgname) {
		Uri u = null;
        // Types 1, 2 and 4 append pkgname to their base URI, 0, 3 and 5 use a fixed URI, and any
        // other type returns null.
        switch (sdktype) {
            case 0 :
                u = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 244));
                break;
            case 1 :
                u = Uri.parse(XorStringDecoder.decodeXor(new byte[] {}, 64)
                        + pkgname);
                break;
            case 4 :
                u = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 1)
                        + pkgname);
                break;
            case 2 :
                u = Uri.parse(XorStringDecoder.decodeXor(new byte[] {}, 193)
                        + pkgname);
                break;
            case 3 :
                u = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 254));
                break;
            case 5 :
                u = Uri.parse(StringDecryptor.decrypt2(new byte[] {}, 98));
                break;
            default :
                break;
        }
		if (u == null) {
			return null;
		}
		Cursor cursor = null;
		String resultStr = null;
		try {
			cursor = context.getContentResolver().query(u, null, null, null, null);
			if (cursor != null) {
				// Only the first row is read; an empty cursor leaves the result null.
				if (cursor.moveToNext()) {
					resultStr = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt2(new byte[] {}, 40)));
				}
			} else {
				ProviderLog.i(StringDecryptor.decrypt2(new byte[] {}, 6), XorStringDecoder.decodeXor(new byte[] {}, 132));
			}
		} catch (Exception e) {
			ProviderLog.e(StringDecryptor.decrypt2(new byte[] {}, 230), XorStringDecoder.decodeXor(new byte[] {}, 244));
		} finally {
			// Closing in finally releases the cursor even when reading the column throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultStr;
	}

}
