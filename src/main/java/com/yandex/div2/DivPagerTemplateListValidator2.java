/*
 * Adapts DivPagerTemplate.validateList2 to ListValidator, so that list check can be passed around
 * as one shared object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPagerTemplateListValidator2 implements ListValidator {
    public static final DivPagerTemplateListValidator2 INSTANCE = new DivPagerTemplateListValidator2();

    /**
     * The private constructor keeps INSTANCE as the single shared instance.
     */
    private DivPagerTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        // The result is exactly what validateList2 returns for this list.
        return DivPagerTemplate.validateList2(list);
    }
}
