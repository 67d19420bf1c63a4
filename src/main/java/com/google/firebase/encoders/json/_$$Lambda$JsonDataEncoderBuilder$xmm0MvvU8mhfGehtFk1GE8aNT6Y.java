/*
 * ValueEncoder adapter for booleans: encode casts its arguments to Boolean and ValueEncoderContext
 * and delegates to JsonDataEncoderBuilder._lambda$static$2.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class _$$Lambda$JsonDataEncoderBuilder$xmm0MvvU8mhfGehtFk1GE8aNT6Y implements ValueEncoder {
    public static final _$$Lambda$JsonDataEncoderBuilder$xmm0MvvU8mhfGehtFk1GE8aNT6Y_2 INSTANCE = null;

    private _$$Lambda$JsonDataEncoderBuilder$xmm0MvvU8mhfGehtFk1GE8aNT6Y() {
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // A value that is not a Boolean, or a context of another type, fails here with
        // ClassCastException before the helper runs.
        JsonDataEncoderBuilder._lambda$static$2((Boolean) obj, (ValueEncoderContext) valueEncoderContext);
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
