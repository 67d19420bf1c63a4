/*
 * Instantiates startup callbacks named in a key-to-class-name map, registers them with the
 * StartupManager singleton, and then has that manager start every registered callback with the
 * given context. Keys are filtered by a decoded prefix, and each matching non-empty value is
 * loaded by reflection. A class that cannot be created is logged and reported, and the loop goes
 * on to the next entry.
 */
package com.vivo.unionsdk.module.startup;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {
    // Entries whose key carries the expected prefix name a StartupCallback class to instantiate.
    public static void loadModules(Context context, Map<String, String> modules) {
        for (String moduleName :
                modules.keySet()) {
            if (!TextUtils.isEmpty(moduleName) && moduleName.startsWith(StringDecryptor.decrypt(new byte[]{}, 
206))) {
                String className = modules.get(moduleName);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        // The named class must implement StartupCallback and have an accessible
                        // no-argument constructor; a missing class, a failing constructor or the
                        // wrong type all land in the catch below.
                        StartupCallback startupCallback = (StartupCallback) Class.forName(className).newInstance();
                        StartupManager.getInstance().addCallback(startupCallback);
                    } catch (Exception e) {
                        String s = StringDecryptor.decrypt(new byte[]{}, 
135) + className + StringDecryptor.decrypt(new byte[]{}, 
65);
                        LOG.e(StringDecryptor.decrypt(new byte[]{}, 
172), s, e);
                        StabilityReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // Runs once after the loop, so it starts the callbacks added here together with any
        // registered earlier on the same singleton.
        StartupManager.getInstance().startAll(context);
    }
}
