/*
 * ValueEncoder adapter for strings: encode casts its two untyped arguments to String and
 * ValueEncoderContext and hands them to JsonDataEncoderBuilder._lambda$static$1.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class _$$Lambda$JsonDataEncoderBuilder$Z1mE2zUFv0phA0vAqntDz_GAArE implements ValueEncoder {
    public static final _$$Lambda$JsonDataEncoderBuilder$Z1mE2zUFv0phA0vAqntDz_GAArE_2 INSTANCE = null;

    private _$$Lambda$JsonDataEncoderBuilder$Z1mE2zUFv0phA0vAqntDz_GAArE() {
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // The casts are checked only at run time, so a non-String value or another context type
        // fails here with ClassCastException before the helper runs.
        JsonDataEncoderBuilder._lambda$static$1((String) obj, (ValueEncoderContext) valueEncoderContext);
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
