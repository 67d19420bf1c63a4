/*
 * Lets the parser use a third static string check on DivFixedLengthInputMask through a shared
 * ValueValidator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskValidator3 implements ValueValidator {
    public static final DivFixedLengthInputMaskValidator3 INSTANCE = new DivFixedLengthInputMaskValidator3();

    private DivFixedLengthInputMaskValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The value is narrowed to String and passed on, and the check's result is returned
        // unchanged.
        return DivFixedLengthInputMask._lambda$xEWQmNasH7DcV_iAdsdHdVgcMxI((String) obj);
    }
}
