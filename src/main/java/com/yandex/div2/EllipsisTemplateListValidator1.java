/*
 * Stateless list validator that hands each list to a static check on the nested
 * DivTextTemplate.EllipsisTemplate class and returns its answer.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator1 implements ListValidator {
    public static final EllipsisTemplateListValidator1 INSTANCE = new EllipsisTemplateListValidator1();

    /**
     * Private constructor keeps INSTANCE as the only shared validator.
     */
    private EllipsisTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$IB2SkoUlKXphjkU5DbBvWdzzO2A(list);
    }
}
