/*
 * Turns the static String check DivSliderTemplate._lambda$w9NDzb4NTqpYGTD44dQAUoGeUh8 into a
 * ValueValidator, shared as one INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$w9NDzb4NTqpYGTD44dQAUoGeUh8 implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$w9NDzb4NTqpYGTD44dQAUoGeUh8 INSTANCE = new _$$Lambda$DivSliderTemplate$w9NDzb4NTqpYGTD44dQAUoGeUh8();

    private _$$Lambda$DivSliderTemplate$w9NDzb4NTqpYGTD44dQAUoGeUh8() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException when given a non-null value that is not a String.
        return DivSliderTemplate._lambda$w9NDzb4NTqpYGTD44dQAUoGeUh8((String) obj);
    }
}
