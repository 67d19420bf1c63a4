/*
 * Wraps a static DivText check on String values as a ValueValidator, shared through one instance
 * that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$FhFP6UqhI5aMoYe_eBHdal5MLIM implements ValueValidator {
    public static final _$$Lambda$DivText$FhFP6UqhI5aMoYe_eBHdal5MLIM INSTANCE = new _$$Lambda$DivText$FhFP6UqhI5aMoYe_eBHdal5MLIM();

    private _$$Lambda$DivText$FhFP6UqhI5aMoYe_eBHdal5MLIM() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Any argument other than a String or null makes this cast throw ClassCastException.
        return DivText._lambda$FhFP6UqhI5aMoYe_eBHdal5MLIM((String) obj);
    }
}
