/*
 * Chooses a manufacturer-specific device id source and reports battery readings. The constructor
 * lower-cases Build.MANUFACTURER and walks a fixed chain of substring checks, keeping the first
 * source that matches. getDeviceId then delegates to that source with a 150 ms limit, or returns
 * an empty string when no source was chosen. pickSource repeats the same kind of chain against
 * this.context but builds a new source on every call. getBatteryInfo is static and reads the last
 * sticky battery broadcast through the application context held in AppContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdProvider {

    /**
     * Time limit in milliseconds handed to the chosen source's timed getDeviceId overload.
     */
    private static final long timeoutMillis = 150;
    private Context context;
    /**
     * Set once, by the context constructor. It is null when context is null or no manufacturer
     * matched, and the no-arg constructor leaves it null; getDeviceId then returns an empty
     * string.
     */
    private DeviceIdSource source;

    public DeviceIdProvider() {
    }

    public DeviceIdProvider(Context context) {
        DeviceIdSource source1;
        this.context = context;
        // Pick a vendor-specific id source based on the device manufacturer
        if (context != null) {
            // Lower-casing makes the check case-insensitive as long as the decoded keys are lower
            // case. Order matters because the first substring hit wins, so a manufacturer string
            // that contains two keys gets the earlier source.
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 108))) {
                source1 = new ServiceOaidFetcher(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 251))) {
                source1 = new VendorIdSourceB(context);
            } else if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 11))) {
                source1 = new VendorIdSourceC(context);
            } else if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 236))) {
                source1 = new ProviderOaidFetcher(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 157))) {
                source1 = new BundleOaidFetcher(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 205))) {
                source1 = new VendorIdSourceE(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 102))) {
                source1 = new VendorIdSourceF(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 222))) {
                source1 = new VendorIdSourceG(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 190))) {
                source1 = new ContentProviderIdSource(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 249))) {
                source1 = new ReflectionIdSource(context);
            } else if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 52))) {
                source1 = new ServiceIdSource(context);
            } else {
                // An unmatched manufacturer leaves the provider with no source rather than a
                // default one.
                source1 = null;
            }
        } else {
            source1 = null;
        }
        this.source = source1;
    }

    /**
     * Uses the same first-match-wins chain as the constructor, but reads this.context and returns
     * a freshly built source on each call. It returns null for a missing context or an unknown
     * manufacturer.
     */
    private DeviceIdSource pickSource() {
        if (this.context == null) {
            return null;
        }
        String lowerCase = Build.MANUFACTURER.toLowerCase();
        if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 5))) {
            return new ServiceOaidFetcher(this.context);
        }
        if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 212))) {
            return new VendorIdSourceB(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 216))) {
            return new VendorIdSourceC(this.context);
        }
        if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 138))) {
            return new ProviderOaidFetcher(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 145))) {
            return new BundleOaidFetcher(this.context);
        }
        if (lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 137))) {
            return new VendorIdSourceE(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 104))) {
            return new VendorIdSourceF(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 198))) {
            return new VendorIdSourceG(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 47))) {
            return new ContentProviderIdSource(this.context);
        }
        if (lowerCase.contains(StringDecryptor.decrypt2(new byte[]{}, 225))) {
            return new ReflectionIdSource(this.context);
        }
        return lowerCase.contains(XorStringDecoder.decodeXor(new byte[]{}, 228)) ? new ServiceIdSource(this.context) : null;
    }

    /**
     * Returns a map of up to five integer readings taken from the battery broadcast. The map is
     * empty when there is no application context, when no sticky intent exists, or when reading
     * the intent throws.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Intent intent;
        int intExtra;
        int intExtra2;
        int intExtra3;
        int intExtra4;
        int intExtra5;
        HashMap hashMap = new HashMap();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return hashMap;
        }
        try {
            // Sticky broadcast: registering a null receiver returns the last intent
            intent = context.registerReceiver(null, new IntentFilter(XorStringDecoder.decodeXor(new byte[]{}, 130)));
            if (intent == null) {
                return hashMap;
            }
            // Missing extras fall back to defaults: 0 for four of the readings and 100 for the
            // third, so absent data still produces entries.
            intExtra = intent.getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 196), 0);
            intExtra2 = intent.getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 9), 0);
            intExtra3 = intent.getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 221), 100);
            intExtra4 = intent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 100), 0);
            intExtra5 = intent.getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 209), 0);
        } catch (Exception unused) {
            return hashMap;
        }
        // Reaching this point means all five values were read, so all five are stored under their
        // own keys.
        try {
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 174), Integer.valueOf(intExtra));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 193), Integer.valueOf(intExtra2));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 24), Integer.valueOf(intExtra3));
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 71), Integer.valueOf(intExtra4));
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 114), Integer.valueOf(intExtra5));
        } catch (Exception e) {
        }
        return hashMap;
    }

    /**
     * Passes timeoutMillis (150) to the timed overload of the source chosen at construction. With
     * no source it returns an empty string, never null.
     */
    public final String getDeviceId() {
        DeviceIdSource deviceIdSource = this.source;
        return deviceIdSource == null ? "" : deviceIdSource.getDeviceId(timeoutMillis);
    }
}
