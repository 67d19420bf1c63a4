/*
 * Exposes DivPagerTemplate.validateList4 through the ListValidator interface, using one stateless
 * instance shared by all callers.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPagerTemplateListValidator4 implements ListValidator {
    public static final DivPagerTemplateListValidator4 INSTANCE = new DivPagerTemplateListValidator4();

    /**
     * The private constructor leaves INSTANCE as the only way to obtain one.
     */
    private DivPagerTemplateListValidator4() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates straight to validateList4 and returns its result unchanged.
        return DivPagerTemplate.validateList4(list);
    }
}
