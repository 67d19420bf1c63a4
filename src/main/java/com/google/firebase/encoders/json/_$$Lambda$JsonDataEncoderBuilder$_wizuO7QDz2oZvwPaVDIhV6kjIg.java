/*
 * ObjectEncoder adapter: encode passes the value through uncast and casts only the context to
 * ObjectEncoderContext before calling JsonDataEncoderBuilder._lambda$static$0.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg implements ObjectEncoder {
    public static final _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg_2 INSTANCE = null;

    private _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg() {
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Because obj is not cast, any object type reaches the helper, while a context of another
        // type fails here with ClassCastException.
        JsonDataEncoderBuilder._lambda$static$0(obj, (ObjectEncoderContext) objectEncoderContext);
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
