/*
 * Adapts one static string check on DivFixedLengthInputMask.PatternElement to the ValueValidator
 * interface, through a single shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskPatternElementValidator1 implements ValueValidator {
    public static final DivFixedLengthInputMaskPatternElementValidator1 INSTANCE = new DivFixedLengthInputMaskPatternElementValidator1();

    private DivFixedLengthInputMaskPatternElementValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The cast lets null through, but any non-String value throws ClassCastException before
        // the check is reached.
        return DivFixedLengthInputMask.PatternElement._lambda$_A6E1lGAsBh392RdtZS1XkbJ3U0((String) obj);
    }
}
