/*
 * Wraps a static DivText check on String values as a ValueValidator, reused through one shared,
 * field-free instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$0z_rboY73xMb6sXYawtXYC80L44 implements ValueValidator {
    public static final _$$Lambda$DivText$0z_rboY73xMb6sXYawtXYC80L44 INSTANCE = new _$$Lambda$DivText$0z_rboY73xMb6sXYawtXYC80L44();

    private _$$Lambda$DivText$0z_rboY73xMb6sXYawtXYC80L44() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes through to the
        // check.
        return DivText._lambda$0z_rboY73xMb6sXYawtXYC80L44((String) obj);
    }
}
