/*
 * Wraps a static DivText check on Long values as a ValueValidator, which parsers share through
 * INSTANCE because it holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$KlbrxG3D0_vc6YTkM7LT9MI5yiU implements ValueValidator {
    public static final _$$Lambda$DivText$KlbrxG3D0_vc6YTkM7LT9MI5yiU INSTANCE = new _$$Lambda$DivText$KlbrxG3D0_vc6YTkM7LT9MI5yiU();

    private _$$Lambda$DivText$KlbrxG3D0_vc6YTkM7LT9MI5yiU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for a non-Long argument, while null is handed on to
        // the check.
        return DivText._lambda$KlbrxG3D0_vc6YTkM7LT9MI5yiU((Long) obj);
    }
}
