/*
 * Presents the static list check DivSliderTemplate._lambda$zP_JC4PKTyI4xIz0SarPt30MGdk as a
 * ListValidator with a single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$zP_JC4PKTyI4xIz0SarPt30MGdk implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$zP_JC4PKTyI4xIz0SarPt30MGdk INSTANCE = new _$$Lambda$DivSliderTemplate$zP_JC4PKTyI4xIz0SarPt30MGdk();

    private _$$Lambda$DivSliderTemplate$zP_JC4PKTyI4xIz0SarPt30MGdk() {}

    @Override
    public final boolean isValid(List list) {
        // Returns exactly what the static method reports for the unchanged list.
        return DivSliderTemplate._lambda$zP_JC4PKTyI4xIz0SarPt30MGdk(list);
    }
}
