/*
 * Adapts the nested DivTextTemplate.RangeTemplate.validateList2 to the ListValidator interface,
 * letting parser code use it through one shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class RangeTemplateListValidator2 implements ListValidator {

    public static final RangeTemplateListValidator2 INSTANCE = new RangeTemplateListValidator2();

    /**
     * A private constructor leaves INSTANCE as the shared object.
     */
    private RangeTemplateListValidator2() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.RangeTemplate.validateList2(value);
    }
}
