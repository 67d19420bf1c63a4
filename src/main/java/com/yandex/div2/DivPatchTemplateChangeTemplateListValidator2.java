/*
 * Adapts DivPatchTemplate.ChangeTemplate.validateList2 to ListValidator, as one stateless shared
 * object for the nested class's second list check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchTemplateChangeTemplateListValidator2 implements ListValidator {
    public static final DivPatchTemplateChangeTemplateListValidator2 INSTANCE = new DivPatchTemplateChangeTemplateListValidator2();

    private DivPatchTemplateChangeTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns exactly what validateList2 on the nested class returns.
        return DivPatchTemplate.ChangeTemplate.validateList2(list);
    }
}
