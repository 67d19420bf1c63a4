/*
 * Wraps a third static string check from DivFixedLengthInputMaskTemplate.PatternElementTemplate in
 * a shared ValueValidator, with one instance per class.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplatePatternElementValidator3 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplatePatternElementValidator3 INSTANCE = new DivFixedLengthInputMaskTemplatePatternElementValidator3();

    /**
     * The private constructor means INSTANCE, created at class load, is the only object and is
     * reused by every caller.
     */
    private DivFixedLengthInputMaskTemplatePatternElementValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedLengthInputMaskTemplate.PatternElementTemplate._lambda$vA7MkCzb1_MGjmHSmKzGW0w6YM0((String) obj);
    }
}
