/*
 * Exposes a static DivTabsTemplate list check as a ListValidator, letting parsers validate parsed
 * lists through a single shared object with no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivTabsTemplate$hydRk4Wm8oTgkJx_Bg0soSkZhJA implements ListValidator {
    public static final _$$Lambda$DivTabsTemplate$hydRk4Wm8oTgkJx_Bg0soSkZhJA INSTANCE = new _$$Lambda$DivTabsTemplate$hydRk4Wm8oTgkJx_Bg0soSkZhJA();

    private _$$Lambda$DivTabsTemplate$hydRk4Wm8oTgkJx_Bg0soSkZhJA() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list is handed on untouched, so the static method alone decides the result.
        return DivTabsTemplate._lambda$hydRk4Wm8oTgkJx_Bg0soSkZhJA(list);
    }
}
