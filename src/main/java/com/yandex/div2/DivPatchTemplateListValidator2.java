/*
 * Exposes DivPatchTemplate.validateList2 through ListValidator, with one shared stateless
 * instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchTemplateListValidator2 implements ListValidator {
    public static final DivPatchTemplateListValidator2 INSTANCE = new DivPatchTemplateListValidator2();

    private DivPatchTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        // Passes the list to validateList2 and returns its verdict unchanged.
        return DivPatchTemplate.validateList2(list);
    }
}
