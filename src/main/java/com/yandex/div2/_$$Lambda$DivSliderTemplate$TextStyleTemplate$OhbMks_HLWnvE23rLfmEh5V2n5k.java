/*
 * Adapts the static Long check
 * DivSliderTemplate.TextStyleTemplate._lambda$OhbMks_HLWnvE23rLfmEh5V2n5k to ValueValidator, with
 * one shared INSTANCE since the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$TextStyleTemplate$OhbMks_HLWnvE23rLfmEh5V2n5k implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$TextStyleTemplate$OhbMks_HLWnvE23rLfmEh5V2n5k INSTANCE = new _$$Lambda$DivSliderTemplate$TextStyleTemplate$OhbMks_HLWnvE23rLfmEh5V2n5k();

    private _$$Lambda$DivSliderTemplate$TextStyleTemplate$OhbMks_HLWnvE23rLfmEh5V2n5k() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for any non-null value that is not a Long.
        return DivSliderTemplate.TextStyleTemplate._lambda$OhbMks_HLWnvE23rLfmEh5V2n5k((Long) obj);
    }
}
