/*
 * Adapts DivTextTemplate.RangeTemplate.validateString1 to the ValueValidator<String> interface so
 * parser code can check strings through one shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateStringValidator1 implements ValueValidator<String> {

    public static final RangeTemplateStringValidator1 INSTANCE = new RangeTemplateStringValidator1();

    private RangeTemplateStringValidator1() {}

    @Override
    public final boolean isValid(String value) {
        return DivTextTemplate.RangeTemplate.validateString1(value);
    }
}
