/*
 * Obtains a device identifier through reflection. It loads a class by name, creates it with its
 * no-argument constructor, and invokes one of its methods that takes a Context. Any failure, such
 * as a missing class or method or a wrong return type, yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

public final class ReflectionIdSource extends DeviceIdSource {
    private Context context;

    public ReflectionIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class<?> cls = Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 32));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(StringDecryptor.decrypt2(new byte[]{}, 48), new Class[]{Context.class}).invoke(instance, new Object[]{this.context});
        } catch (Exception unused) {
            return "";
        }
    }
}
