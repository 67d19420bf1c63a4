/*
 * Adapts one static string check on DivFixedLengthInputMaskTemplate to the ValueValidator
 * interface through a single shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplateValidator1 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplateValidator1 INSTANCE = new DivFixedLengthInputMaskTemplateValidator1();

    private DivFixedLengthInputMaskTemplateValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any value that is not a String fails at this cast with ClassCastException.
        return DivFixedLengthInputMaskTemplate._lambda$3HB_y0r30cMOY816YcKnxcGMXfE((String) obj);
    }
}
