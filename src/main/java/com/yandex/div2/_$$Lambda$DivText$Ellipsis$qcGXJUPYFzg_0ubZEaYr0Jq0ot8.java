/*
 * Exposes a static DivText.Ellipsis list check as a ListValidator, so Ellipsis list parsing can
 * share one object with no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$Ellipsis$qcGXJUPYFzg_0ubZEaYr0Jq0ot8 implements ListValidator {
    public static final _$$Lambda$DivText$Ellipsis$qcGXJUPYFzg_0ubZEaYr0Jq0ot8 INSTANCE = new _$$Lambda$DivText$Ellipsis$qcGXJUPYFzg_0ubZEaYr0Jq0ot8();

    private _$$Lambda$DivText$Ellipsis$qcGXJUPYFzg_0ubZEaYr0Jq0ot8() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list is passed on untouched, and only the Ellipsis static method determines the
        // result.
        return DivText.Ellipsis._lambda$qcGXJUPYFzg_0ubZEaYr0Jq0ot8(list);
    }
}
