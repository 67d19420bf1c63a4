/*
 * Exposes a static DivText check on Double values as a ValueValidator through one shared,
 * field-free instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$CgrBjtCWcxx47daw8_vqqsHFKdU implements ValueValidator {
    public static final _$$Lambda$DivText$CgrBjtCWcxx47daw8_vqqsHFKdU INSTANCE = new _$$Lambda$DivText$CgrBjtCWcxx47daw8_vqqsHFKdU();

    private _$$Lambda$DivText$CgrBjtCWcxx47daw8_vqqsHFKdU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Only a Double or null gets past this cast; any other type, including a boxed Long,
        // throws ClassCastException.
        return DivText._lambda$CgrBjtCWcxx47daw8_vqqsHFKdU((Double) obj);
    }
}
