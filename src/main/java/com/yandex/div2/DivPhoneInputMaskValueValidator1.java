/*
 * Adapts DivPhoneInputMask.validateValue1 to ValueValidator for String values handed over as
 * Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPhoneInputMaskValueValidator1 implements ValueValidator {
    public static final DivPhoneInputMaskValueValidator1 INSTANCE = new DivPhoneInputMaskValueValidator1();

    private DivPhoneInputMaskValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a String fails the cast rather than being judged invalid.
        return DivPhoneInputMask.validateValue1((String) obj);
    }
}
