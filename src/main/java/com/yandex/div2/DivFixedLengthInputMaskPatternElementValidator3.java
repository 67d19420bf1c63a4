/*
 * Wraps a third static string check on DivFixedLengthInputMask.PatternElement in a ValueValidator
 * singleton that the parser can share.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskPatternElementValidator3 implements ValueValidator {
    public static final DivFixedLengthInputMaskPatternElementValidator3 INSTANCE = new DivFixedLengthInputMaskPatternElementValidator3();

    private DivFixedLengthInputMaskPatternElementValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The result is the delegated check's boolean, unchanged; a non-String argument throws at
        // the cast instead.
        return DivFixedLengthInputMask.PatternElement._lambda$metSlQoRMw994Tb4lIimwaDb_lE((String) obj);
    }
}
