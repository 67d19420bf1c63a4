/*
 * Exposes a static DivText list predicate as a ListValidator through one shared instance that
 * holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$AtWwejwQUWGehMmIC5Nd44cvnjc implements ListValidator {
    public static final _$$Lambda$DivText$AtWwejwQUWGehMmIC5Nd44cvnjc INSTANCE = new _$$Lambda$DivText$AtWwejwQUWGehMmIC5Nd44cvnjc();

    private _$$Lambda$DivText$AtWwejwQUWGehMmIC5Nd44cvnjc() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list reaches the static method unchanged, so that method alone decides validity.
        return DivText._lambda$AtWwejwQUWGehMmIC5Nd44cvnjc(list);
    }
}
