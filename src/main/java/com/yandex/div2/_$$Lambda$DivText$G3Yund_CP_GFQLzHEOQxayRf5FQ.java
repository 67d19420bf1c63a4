/*
 * Exposes a static DivText String predicate as a ValueValidator, letting parsers share a single
 * field-free validator object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$G3Yund_CP_GFQLzHEOQxayRf5FQ implements ValueValidator {
    public static final _$$Lambda$DivText$G3Yund_CP_GFQLzHEOQxayRf5FQ INSTANCE = new _$$Lambda$DivText$G3Yund_CP_GFQLzHEOQxayRf5FQ();

    private _$$Lambda$DivText$G3Yund_CP_GFQLzHEOQxayRf5FQ() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The String cast throws ClassCastException on other types, while null passes through to
        // the check.
        return DivText._lambda$G3Yund_CP_GFQLzHEOQxayRf5FQ((String) obj);
    }
}
