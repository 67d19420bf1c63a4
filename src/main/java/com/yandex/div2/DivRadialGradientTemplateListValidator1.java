/*
 * Adapts DivRadialGradientTemplate.validateList1 to ListValidator, as one stateless shared object
 * the template parser can hold.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivRadialGradientTemplateListValidator1 implements ListValidator {
    public static final DivRadialGradientTemplateListValidator1 INSTANCE = new DivRadialGradientTemplateListValidator1();

    private DivRadialGradientTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates straight to validateList1 and returns its answer.
        return DivRadialGradientTemplate.validateList1(list);
    }
}
