/*
 * Presents another static string check from DivFixedLengthInputMaskTemplate.PatternElementTemplate
 * as a ValueValidator singleton for template parsing.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplatePatternElementValidator2 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplatePatternElementValidator2 INSTANCE = new DivFixedLengthInputMaskTemplatePatternElementValidator2();

    private DivFixedLengthInputMaskTemplatePatternElementValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The parser supplies an Object, which is narrowed to String here, so the check itself
        // only ever sees String or null.
        return DivFixedLengthInputMaskTemplate.PatternElementTemplate._lambda$pgYh1eor1uHeOniU_OV0ZhQtyqg((String) obj);
    }
}
