/*
 * Exposes a static DivText check on Long values as a ValueValidator, reused through one shared
 * instance with no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$C73DWvHm7ocC2cwdhhx55ggQrdY implements ValueValidator {
    public static final _$$Lambda$DivText$C73DWvHm7ocC2cwdhhx55ggQrdY INSTANCE = new _$$Lambda$DivText$C73DWvHm7ocC2cwdhhx55ggQrdY();

    private _$$Lambda$DivText$C73DWvHm7ocC2cwdhhx55ggQrdY() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for a non-Long argument, while null is passed on
        // unchanged.
        return DivText._lambda$C73DWvHm7ocC2cwdhhx55ggQrdY((Long) obj);
    }
}
