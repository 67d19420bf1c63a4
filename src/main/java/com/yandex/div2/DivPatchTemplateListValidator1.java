/*
 * Exposes DivPatchTemplate.validateList1 through ListValidator as a stateless singleton the parser
 * can share.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchTemplateListValidator1 implements ListValidator {
    public static final DivPatchTemplateListValidator1 INSTANCE = new DivPatchTemplateListValidator1();

    private DivPatchTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates to validateList1 without changing the list or the result.
        return DivPatchTemplate.validateList1(list);
    }
}
