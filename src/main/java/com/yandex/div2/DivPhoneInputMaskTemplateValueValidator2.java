/*
 * Adapts DivPhoneInputMaskTemplate.validateValue2 to ValueValidator as a singleton for String
 * values.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPhoneInputMaskTemplateValueValidator2 implements ValueValidator {
    public static final DivPhoneInputMaskTemplateValueValidator2 INSTANCE = new DivPhoneInputMaskTemplateValueValidator2();

    private DivPhoneInputMaskTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Only String values reach validateValue2; any other type throws at this cast.
        return DivPhoneInputMaskTemplate.validateValue2((String) obj);
    }
}
