/*
 * Adapts the static String check DivSliderTemplate._lambda$lmSozAwrDnCs5vlrqoPzbOcluCM to
 * ValueValidator, with a private constructor leaving one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$lmSozAwrDnCs5vlrqoPzbOcluCM implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$lmSozAwrDnCs5vlrqoPzbOcluCM INSTANCE = new _$$Lambda$DivSliderTemplate$lmSozAwrDnCs5vlrqoPzbOcluCM();

    private _$$Lambda$DivSliderTemplate$lmSozAwrDnCs5vlrqoPzbOcluCM() {}

    @Override
    public final boolean isValid(Object obj) {
        // Only a String or null survives this cast; anything else throws ClassCastException.
        return DivSliderTemplate._lambda$lmSozAwrDnCs5vlrqoPzbOcluCM((String) obj);
    }
}
