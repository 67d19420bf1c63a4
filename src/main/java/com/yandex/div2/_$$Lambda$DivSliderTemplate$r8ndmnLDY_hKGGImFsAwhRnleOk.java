/*
 * Wraps the static list check DivSliderTemplate._lambda$r8ndmnLDY_hKGGImFsAwhRnleOk as a
 * ListValidator that callers share through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$r8ndmnLDY_hKGGImFsAwhRnleOk implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$r8ndmnLDY_hKGGImFsAwhRnleOk INSTANCE = new _$$Lambda$DivSliderTemplate$r8ndmnLDY_hKGGImFsAwhRnleOk();

    private _$$Lambda$DivSliderTemplate$r8ndmnLDY_hKGGImFsAwhRnleOk() {}

    @Override
    public final boolean isValid(List list) {
        // No work happens here beyond forwarding; the static method alone decides validity.
        return DivSliderTemplate._lambda$r8ndmnLDY_hKGGImFsAwhRnleOk(list);
    }
}
