/*
 * Adapts DivTextTemplate.RangeTemplate.validateString2 to the ValueValidator<String> interface so
 * parser code can check strings through one shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateStringValidator2 implements ValueValidator<String> {

    public static final RangeTemplateStringValidator2 INSTANCE = new RangeTemplateStringValidator2();

    /**
     * A private constructor leaves INSTANCE as the shared object.
     */
    private RangeTemplateStringValidator2() {}

    @Override
    public final boolean isValid(String value) {
        return DivTextTemplate.RangeTemplate.validateString2(value);
    }
}
