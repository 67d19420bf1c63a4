/*
 * Adapts DivPercentageSizeTemplate.validateValue1 to ValueValidator for Double values, which the
 * parser supplies as untyped Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPercentageSizeTemplateValueValidator1 implements ValueValidator {
    public static final DivPercentageSizeTemplateValueValidator1 INSTANCE = new DivPercentageSizeTemplateValueValidator1();

    private DivPercentageSizeTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a Double, such as a Long, fails this cast with ClassCastException.
        return DivPercentageSizeTemplate.validateValue1((Double) obj);
    }
}
