/*
 * Wraps DivPagerTemplate.validateList3 as a ListValidator singleton so the parser can call that
 * check through the interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPagerTemplateListValidator3 implements ListValidator {
    public static final DivPagerTemplateListValidator3 INSTANCE = new DivPagerTemplateListValidator3();

    /**
     * The private constructor means callers use INSTANCE rather than new objects.
     */
    private DivPagerTemplateListValidator3() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates directly to validateList3 and adds no checks of its own.
        return DivPagerTemplate.validateList3(list);
    }
}
