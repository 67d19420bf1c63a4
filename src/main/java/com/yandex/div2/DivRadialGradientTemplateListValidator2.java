/*
 * Adapts DivRadialGradientTemplate.validateList2 to ListValidator, providing the template's second
 * list check as a shared singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivRadialGradientTemplateListValidator2 implements ListValidator {
    public static final DivRadialGradientTemplateListValidator2 INSTANCE = new DivRadialGradientTemplateListValidator2();

    private DivRadialGradientTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns exactly what validateList2 decides for the given list.
        return DivRadialGradientTemplate.validateList2(list);
    }
}
