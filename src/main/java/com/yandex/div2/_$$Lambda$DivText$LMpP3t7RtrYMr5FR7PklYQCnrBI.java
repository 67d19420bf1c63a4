/*
 * Adapts a static DivText Long predicate to ValueValidator, sharing a single field-free instance
 * among all callers.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$LMpP3t7RtrYMr5FR7PklYQCnrBI implements ValueValidator {
    public static final _$$Lambda$DivText$LMpP3t7RtrYMr5FR7PklYQCnrBI INSTANCE = new _$$Lambda$DivText$LMpP3t7RtrYMr5FR7PklYQCnrBI();

    private _$$Lambda$DivText$LMpP3t7RtrYMr5FR7PklYQCnrBI() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Only a Long or null gets past this cast; any other type throws ClassCastException before
        // the check runs.
        return DivText._lambda$LMpP3t7RtrYMr5FR7PklYQCnrBI((Long) obj);
    }
}
