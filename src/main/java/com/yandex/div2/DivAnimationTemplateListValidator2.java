/*
 * Wraps DivAnimationTemplate.isSecondListValid as a shared ListValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivAnimationTemplateListValidator2 implements ListValidator {
    public static final DivAnimationTemplateListValidator2 INSTANCE = new DivAnimationTemplateListValidator2();

    private DivAnimationTemplateListValidator2() {
    }

    @Override
    final public boolean isValid(List list) {
        // No cast occurs here, so the result depends only on DivAnimationTemplate's check of the
        // list.
        return DivAnimationTemplate.isSecondListValid(list);
    }
}
