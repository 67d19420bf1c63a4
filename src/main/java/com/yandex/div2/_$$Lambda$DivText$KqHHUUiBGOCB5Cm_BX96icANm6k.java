/*
 * Exposes a static DivText list check as a ListValidator, providing one shared instance that keeps
 * no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$KqHHUUiBGOCB5Cm_BX96icANm6k implements ListValidator {
    public static final _$$Lambda$DivText$KqHHUUiBGOCB5Cm_BX96icANm6k INSTANCE = new _$$Lambda$DivText$KqHHUUiBGOCB5Cm_BX96icANm6k();

    private _$$Lambda$DivText$KqHHUUiBGOCB5Cm_BX96icANm6k() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list goes through unchanged, so the static method's answer is the result.
        return DivText._lambda$KqHHUUiBGOCB5Cm_BX96icANm6k(list);
    }
}
