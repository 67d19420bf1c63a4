/*
 * Wraps a fourth static string check on DivFixedLengthInputMask.PatternElement as a ValueValidator
 * with one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskPatternElementValidator4 implements ValueValidator {
    public static final DivFixedLengthInputMaskPatternElementValidator4 INSTANCE = new DivFixedLengthInputMaskPatternElementValidator4();

    /**
     * The private constructor keeps INSTANCE as the sole object, and the class holds no other
     * state.
     */
    private DivFixedLengthInputMaskPatternElementValidator4() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedLengthInputMask.PatternElement._lambda$tFg7dTipU4QrlMPFbluVms3EQ54((String) obj);
    }
}
