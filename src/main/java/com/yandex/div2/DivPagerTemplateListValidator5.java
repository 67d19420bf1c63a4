/*
 * Exposes DivPagerTemplate.validateList5 through the ListValidator interface as one stateless,
 * shared singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPagerTemplateListValidator5 implements ListValidator {
    public static final DivPagerTemplateListValidator5 INSTANCE = new DivPagerTemplateListValidator5();

    /**
     * The private constructor means INSTANCE is the shared object.
     */
    private DivPagerTemplateListValidator5() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns whatever validateList5 decides for the given list.
        return DivPagerTemplate.validateList5(list);
    }
}
