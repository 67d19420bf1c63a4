/*
 * Adapts DivPagerTemplate.validateList1 to the ListValidator interface, as one stateless shared
 * object the parser can hold.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPagerTemplateListValidator1 implements ListValidator {
    public static final DivPagerTemplateListValidator1 INSTANCE = new DivPagerTemplateListValidator1();

    /**
     * The private constructor leaves INSTANCE as the object callers share.
     */
    private DivPagerTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // The list goes to validateList1 unchanged, and its result is returned as is.
        return DivPagerTemplate.validateList1(list);
    }
}
