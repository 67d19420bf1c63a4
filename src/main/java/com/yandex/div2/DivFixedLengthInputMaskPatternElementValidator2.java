/*
 * Wraps another static string check on DivFixedLengthInputMask.PatternElement as a singleton
 * ValueValidator, separate from the one in the first pattern-element validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskPatternElementValidator2 implements ValueValidator {
    public static final DivFixedLengthInputMaskPatternElementValidator2 INSTANCE = new DivFixedLengthInputMaskPatternElementValidator2();

    private DivFixedLengthInputMaskPatternElementValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The value arrives as Object, so a non-String input fails here at the cast.
        return DivFixedLengthInputMask.PatternElement._lambda$mU45_lTe4eGwc4dqE1PaMfGZp34((String) obj);
    }
}
