/*
 * Loads classes from a dex path through the normal dex lookup. Names starting with one configured
 * prefix go straight to an optional fallback loader, and any failed lookup is retried there.
 */
package com.vivo.unionsdk.clientload;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String str, String str2, String str3, ClassLoader classLoader) {
        super(str, str2, str3, classLoader);
    }

    public void setFallbackLoader(ClassLoader classLoader) {
        this.fallbackLoader = classLoader;
    }

    @Override // java.lang.ClassLoader
    public Class<?> loadClass(String str, boolean z) throws ClassNotFoundException {
        // A prefix match skips this loader entirely, but only when a fallback is set; otherwise
        // the name takes the normal path below.
        if (this.fallbackLoader != null && !TextUtils.isEmpty(str) && str.startsWith(StringDecryptor.decrypt2(new byte[]{}, 241))) {
            return this.fallbackLoader.loadClass(str);
        }
        try {
            return super.loadClass(str, z);
        } catch (Throwable unused) {
            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 157), XorStringDecoder.decodeXor(new byte[]{}, 118) + str);
            // Any Throwable from the dex lookup ends up here, not only ClassNotFoundException.
            if (this.fallbackLoader == null) {
                throw new ClassNotFoundException(str);
            }
            return this.fallbackLoader.loadClass(str);
        }
    }
}
