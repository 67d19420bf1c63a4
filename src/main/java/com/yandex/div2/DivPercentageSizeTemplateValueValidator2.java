/*
 * Adapts DivPercentageSizeTemplate.validateValue2 to ValueValidator, as a shared instance for this
 * Double check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPercentageSizeTemplateValueValidator2 implements ValueValidator {
    public static final DivPercentageSizeTemplateValueValidator2 INSTANCE = new DivPercentageSizeTemplateValueValidator2();

    private DivPercentageSizeTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Only Double values reach validateValue2; a value of another type throws at the cast.
        return DivPercentageSizeTemplate.validateValue2((Double) obj);
    }
}
