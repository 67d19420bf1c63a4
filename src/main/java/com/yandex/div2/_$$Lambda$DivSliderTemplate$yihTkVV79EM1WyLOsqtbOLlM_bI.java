/*
 * Wraps the static list check DivSliderTemplate._lambda$yihTkVV79EM1WyLOsqtbOLlM_bI as a
 * ListValidator, exposed through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$yihTkVV79EM1WyLOsqtbOLlM_bI implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$yihTkVV79EM1WyLOsqtbOLlM_bI INSTANCE = new _$$Lambda$DivSliderTemplate$yihTkVV79EM1WyLOsqtbOLlM_bI();

    private _$$Lambda$DivSliderTemplate$yihTkVV79EM1WyLOsqtbOLlM_bI() {}

    @Override
    public final boolean isValid(List list) {
        // Forwards the list unchanged and returns the static method's answer as the verdict.
        return DivSliderTemplate._lambda$yihTkVV79EM1WyLOsqtbOLlM_bI(list);
    }
}
