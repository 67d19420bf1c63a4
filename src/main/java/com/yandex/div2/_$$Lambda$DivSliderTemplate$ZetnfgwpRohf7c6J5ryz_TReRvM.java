/*
 * Presents the static String check DivSliderTemplate._lambda$ZetnfgwpRohf7c6J5ryz_TReRvM as a
 * ValueValidator through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$ZetnfgwpRohf7c6J5ryz_TReRvM implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$ZetnfgwpRohf7c6J5ryz_TReRvM INSTANCE = new _$$Lambda$DivSliderTemplate$ZetnfgwpRohf7c6J5ryz_TReRvM();

    private _$$Lambda$DivSliderTemplate$ZetnfgwpRohf7c6J5ryz_TReRvM() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast fails with ClassCastException unless the value is a String or null.
        return DivSliderTemplate._lambda$ZetnfgwpRohf7c6J5ryz_TReRvM((String) obj);
    }
}
