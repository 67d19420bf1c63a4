/*
 * Offers a second static list check on DivFixedLengthInputMaskTemplate as a separate ListValidator
 * singleton, distinct from the first template list validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFixedLengthInputMaskTemplateListValidator2 implements ListValidator {
    public static final DivFixedLengthInputMaskTemplateListValidator2 INSTANCE = new DivFixedLengthInputMaskTemplateListValidator2();

    /**
     * Private, so callers must use INSTANCE rather than create copies.
     */
    private DivFixedLengthInputMaskTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivFixedLengthInputMaskTemplate._lambda$zVWeo4qU8uexQZ_EPXKHi3UMEo0(list);
    }
}
