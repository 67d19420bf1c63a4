/*
 * Adapts the static Long check
 * DivSliderTemplate.TextStyleTemplate._lambda$ikXWMStdf8gjErAjl1HdDpE327E to ValueValidator,
 * offering one shared INSTANCE behind a private constructor.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$TextStyleTemplate$ikXWMStdf8gjErAjl1HdDpE327E implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$TextStyleTemplate$ikXWMStdf8gjErAjl1HdDpE327E INSTANCE = new _$$Lambda$DivSliderTemplate$TextStyleTemplate$ikXWMStdf8gjErAjl1HdDpE327E();

    private _$$Lambda$DivSliderTemplate$TextStyleTemplate$ikXWMStdf8gjErAjl1HdDpE327E() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-null argument of any type other than Long makes this cast throw
        // ClassCastException.
        return DivSliderTemplate.TextStyleTemplate._lambda$ikXWMStdf8gjErAjl1HdDpE327E((Long) obj);
    }
}
