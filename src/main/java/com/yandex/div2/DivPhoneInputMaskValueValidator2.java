/*
 * Adapts DivPhoneInputMask.validateValue2 to ValueValidator, with one shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPhoneInputMaskValueValidator2 implements ValueValidator {
    public static final DivPhoneInputMaskValueValidator2 INSTANCE = new DivPhoneInputMaskValueValidator2();

    private DivPhoneInputMaskValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Casting to String means a value of any other type throws ClassCastException here.
        return DivPhoneInputMask.validateValue2((String) obj);
    }
}
