/*
 * Copies chosen static fields of a class, whose name is decoded from a string, into a string map
 * keyed by the lower-cased field name. The flag picks which filter text decides the fields to
 * keep. When it is true, one named static field is read first and stored under a separate key. Any
 * later failure stops collection silently and returns the entries gathered so far.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectionInfoCollector {
    public static HashMap<String, String> collectStaticFields(boolean isNougat) {
        HashMap<String, String> result = new HashMap<>();
        try {
            String classId = com.vivo.mobilead.antifraud.util.TextCodec.decode(
                    XorStringDecoder.decodeXor(new byte[]{}, 223));
            Field[] fields = com.vivo.mobilead.antifraud.util.ReflectHelper.getFields(classId);
            String filter;
            if (isNougat) {
                try {
                    // This read has its own try, so a missing field or a read error here does not
                    // stop the field loop below.
                    Object value = com.vivo.mobilead.antifraud.util.ReflectHelper.getStaticFieldValue(classId,
                            com.vivo.mobilead.antifraud.util.TextCodec.decode(
                                    StringDecryptor.decrypt2(new byte[]{}, 127)));
                    if (value != null) {
                        result.put(com.vivo.mobilead.antifraud.util.TextCodec.decode(
                                XorStringDecoder.decodeXor(new byte[]{}, 39)), value.toString());
                    }
                } catch (Throwable ignored) {
                }
                // The filter here is decoded from the same input as the field name read above, so
                // that name is also matched again in the loop.
                filter = com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt2(new byte[]{}, 127));
            } else {
                filter = com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt2(new byte[]{}, 129));
            }

            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName().toLowerCase();
                // This is a substring test on the whole filter text, not an exact list match, so a
                // field named ID is kept whenever the filter contains "id" anywhere.
                if (filter.contains(name)) {
                    // A null value or an instance field throws here, which ends the loop through
                    // the outer catch but keeps the entries already put.
                    result.put(name, field.get(null).toString());
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
