/*
 * Turns the static String check DivSliderTemplate._lambda$dj71Yh3VdoyrlX0PADyWQTOVOYw into a
 * ValueValidator, shared through one INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$dj71Yh3VdoyrlX0PADyWQTOVOYw implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$dj71Yh3VdoyrlX0PADyWQTOVOYw INSTANCE = new _$$Lambda$DivSliderTemplate$dj71Yh3VdoyrlX0PADyWQTOVOYw();

    private _$$Lambda$DivSliderTemplate$dj71Yh3VdoyrlX0PADyWQTOVOYw() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for a non-null value that is not a String.
        return DivSliderTemplate._lambda$dj71Yh3VdoyrlX0PADyWQTOVOYw((String) obj);
    }
}
