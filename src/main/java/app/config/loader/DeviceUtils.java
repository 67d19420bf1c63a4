/*
 * Static helpers for device and app facts. Exact decimal division, hiding system bars on KitKat
 * and newer, labelling the active network, reading manifest meta-data, resolving resource ids, and
 * checking screen size. The methods are independent except getChannel, which delegates to
 * getResourceId. Lookups that fail fall back to an empty string or 0 rather than throwing.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;

public final class DeviceUtils {
    /**
     * Both doubles pass through Double.toString before becoming BigDecimals, so the division works
     * on their shortest decimal text rather than their binary expansion. Rounding mode 4 is
     * BigDecimal's ROUND_HALF_UP, so divide2(2, 3, 2) gives 0.67 and divide2(1, 3, 2) gives 0.33.
     * A zero divisor throws ArithmeticException.
     */
    public static double divide2(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, 4).doubleValue();
    }

    /**
     * Below KitKat this does nothing. On newer versions it replaces the decor view's whole system
     * UI visibility mask with the fixed flag set.
     */
    public static void setImmersiveMode(Activity a) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Returns "" for a null context and for no active or connecting network. If the lowercased
     * type name matches one decoded name, it returns a fixed label. Otherwise the label comes from
     * the subtype code, and any code not listed, such as 4 or 11, gets the default label.
     */
    public static String getNetworkType(Context context) {
        String strNetworkType = "";
        if (context == null) {
            return "";
        }
        // The decoded service name must yield a ConnectivityManager, or the cast throws.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 238))).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return "";
        }
        if (networkInfo.getTypeName().toLowerCase().equals(XorStringDecoder.decodeXor(new byte[]{}, 45))) {
            strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 215);
        } else {
            switch (networkInfo.getSubtype()) {
                case 3:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 196);
                    break;
                case 5:
                    strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 15);
                    break;
                case 6:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 188);
                    break;
                case 7:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 154);
                    break;
                case 8:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 102);
                    break;
                case 9:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 203);
                    break;
                case 10:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 44);
                    break;
                case 12:
                    strNetworkType = StringDecryptor.decrypt2(new byte[]{}, 191);
                    break;
                case 13:
                    strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 231);
                    break;
                case 14:
                    strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 147);
                    break;
                case 15:
                    strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 110);
                    break;
                default:
                    strNetworkType = XorStringDecoder.decodeXor(new byte[]{}, 89);
                    break;
            }
        }
        return strNetworkType;
    }

    /**
     * Any value type is turned into text by string concatenation, so an integer 5 in the meta-data
     * comes back as "5". A missing key, and any exception thrown during the lookup, leave the
     * result as "".
     */
    public static String getMetaDataString(Context context, String key) {
        String data = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData.get(key) != null) {
                data = ai.metaData.get(key) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns 0 when the context is null, when the package's resources cannot be found, or when
     * getIdentifier finds no match, so callers must treat 0 as "not found".
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            id = pm.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * The masked size bits are compared with SCREENLAYOUT_SIZE_LARGE using >=, so both large and
     * xlarge layouts count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Resolves a resource id whose name and type are decoded at call time, and returns 0 if the
     * context is null or nothing matches.
     */
    public static int getChannel(Context context) {
        if (context == null) {
            return 0;
        }
        return getResourceId(context, StringDecryptor.decrypt2(new byte[]{}, 46), XorStringDecoder.decodeXor(new byte[]{}, 47));
    }
}
