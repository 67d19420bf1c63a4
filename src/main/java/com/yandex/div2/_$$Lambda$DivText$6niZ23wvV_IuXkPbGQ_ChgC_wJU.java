/*
 * Wraps a static DivText list check as a ListValidator, so list parsing can share one field-free
 * object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$6niZ23wvV_IuXkPbGQ_ChgC_wJU implements ListValidator {
    public static final _$$Lambda$DivText$6niZ23wvV_IuXkPbGQ_ChgC_wJU INSTANCE = new _$$Lambda$DivText$6niZ23wvV_IuXkPbGQ_ChgC_wJU();

    private _$$Lambda$DivText$6niZ23wvV_IuXkPbGQ_ChgC_wJU() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list goes through unchanged, and the static method alone yields the result.
        return DivText._lambda$6niZ23wvV_IuXkPbGQ_ChgC_wJU(list);
    }
}
