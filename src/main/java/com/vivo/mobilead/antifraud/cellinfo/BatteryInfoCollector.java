/*
 * Reads a snapshot of device power state from the sticky broadcast matching a filter and returns
 * five integer extras, each stored under its own string key. It depends on the shared context held
 * in ContextHolder; when that context is null, no intent comes back, or any exception occurs, the
 * returned map is empty.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfoCollector {
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> info = new HashMap<>();
        Context context = com.vivo.mobilead.antifraud.core.ContextHolder.context;
        if (context != null) {
            try {
                // Registering a null receiver registers nothing; it only returns the last sticky
                // intent matching the filter, or null when there is none.
                Intent batteryIntent = context.registerReceiver(null,
                        new IntentFilter(StringDecryptor.decrypt2(new byte[]{}, 124)));
                if (batteryIntent != null) {
                    int status = batteryIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 104), 0);
                    int chargePlug = batteryIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 89), 0);
                    // Health defaults to 100 while the other extras default to 0, so a missing
                    // health extra reads as 100.
                    int health = batteryIntent.getIntExtra(XorStringDecoder.decodeXor(new byte[]{}, 216),
                            100);
                    int present = batteryIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 42), 0);
                    int level = batteryIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 67), 0);
                    // All five reads finish before the first put, so a failure while reading
                    // leaves the map empty.
                    info.put(StringDecryptor.decrypt2(new byte[]{}, 223), status);
                    info.put(StringDecryptor.decrypt2(new byte[]{}, 69), chargePlug);
                    info.put(StringDecryptor.decrypt2(new byte[]{}, 242), health);
                    info.put(XorStringDecoder.decodeXor(new byte[]{}, 104), present);
                    info.put(XorStringDecoder.decodeXor(new byte[]{}, 6), level);
                }
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
