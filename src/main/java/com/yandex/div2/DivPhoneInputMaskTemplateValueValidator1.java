/*
 * Adapts DivPhoneInputMaskTemplate.validateValue1 to ValueValidator, so this String check works
 * through the parser's Object-typed interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPhoneInputMaskTemplateValueValidator1 implements ValueValidator {
    public static final DivPhoneInputMaskTemplateValueValidator1 INSTANCE = new DivPhoneInputMaskTemplateValueValidator1();

    private DivPhoneInputMaskTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument fails this cast with ClassCastException and never returns false.
        return DivPhoneInputMaskTemplate.validateValue1((String) obj);
    }
}
