/*
 * Turns the static Long check DivSliderTemplate._lambda$asmco_s1j_1YxB9qZbI66_lw4DU into a
 * ValueValidator, available as one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$asmco_s1j_1YxB9qZbI66_lw4DU implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$asmco_s1j_1YxB9qZbI66_lw4DU INSTANCE = new _$$Lambda$DivSliderTemplate$asmco_s1j_1YxB9qZbI66_lw4DU();

    private _$$Lambda$DivSliderTemplate$asmco_s1j_1YxB9qZbI66_lw4DU() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast accepts only a Long or null; other types throw ClassCastException.
        return DivSliderTemplate._lambda$asmco_s1j_1YxB9qZbI66_lw4DU((Long) obj);
    }
}
