/*
 * Adapts the nested DivTextTemplate.RangeTemplate.validateList1 to the ListValidator interface,
 * letting parser code use it through one shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class RangeTemplateListValidator1 implements ListValidator {

    public static final RangeTemplateListValidator1 INSTANCE = new RangeTemplateListValidator1();

    private RangeTemplateListValidator1() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.RangeTemplate.validateList1(value);
    }
}
