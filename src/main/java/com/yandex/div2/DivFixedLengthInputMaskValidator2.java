/*
 * Lets the parser use a second static string check on DivFixedLengthInputMask as a singleton
 * ValueValidator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskValidator2 implements ValueValidator {
    public static final DivFixedLengthInputMaskValidator2 INSTANCE = new DivFixedLengthInputMaskValidator2();

    /**
     * Private, which leaves INSTANCE as the only object of this class.
     */
    private DivFixedLengthInputMaskValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedLengthInputMask._lambda$qOQw4AJZXjs2_ikl8ikwRIW_z_E((String) obj);
    }
}
