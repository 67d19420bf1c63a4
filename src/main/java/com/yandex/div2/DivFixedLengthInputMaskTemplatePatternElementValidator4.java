/*
 * Wraps a fourth static string check from DivFixedLengthInputMaskTemplate.PatternElementTemplate
 * as a ValueValidator singleton for the template parser.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplatePatternElementValidator4 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplatePatternElementValidator4 INSTANCE = new DivFixedLengthInputMaskTemplatePatternElementValidator4();

    private DivFixedLengthInputMaskTemplatePatternElementValidator4() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The delegated check decides the result, and this method adds no logic of its own.
        return DivFixedLengthInputMaskTemplate.PatternElementTemplate._lambda$yQO8_4kJcDmFdaU9vYl8HKviO6U((String) obj);
    }
}
