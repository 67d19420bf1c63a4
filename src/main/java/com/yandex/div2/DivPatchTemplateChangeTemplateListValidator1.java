/*
 * Adapts DivPatchTemplate.ChangeTemplate.validateList1 to ListValidator as a singleton, giving the
 * nested template class's list check the parser's interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchTemplateChangeTemplateListValidator1 implements ListValidator {
    public static final DivPatchTemplateChangeTemplateListValidator1 INSTANCE = new DivPatchTemplateChangeTemplateListValidator1();

    private DivPatchTemplateChangeTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates to the nested ChangeTemplate class and passes its result straight back.
        return DivPatchTemplate.ChangeTemplate.validateList1(list);
    }
}
