/*
 * Adapts a static string check on DivFixedLengthInputMaskTemplate.PatternElementTemplate to the
 * ValueValidator interface, sharing one instance because the class has no per-object state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplatePatternElementValidator1 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplatePatternElementValidator1 INSTANCE = new DivFixedLengthInputMaskTemplatePatternElementValidator1();

    private DivFixedLengthInputMaskTemplatePatternElementValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A null value passes the cast, while any non-String value throws ClassCastException
        // before the check is reached.
        return DivFixedLengthInputMaskTemplate.PatternElementTemplate._lambda$2yxnbN5z8t4IslLOVzb3x_4k4Hw((String) obj);
    }
}
