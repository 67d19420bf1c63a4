/*
 * Wraps DivActionTemplate.isSecondListValid as one shared ListValidator instance that holds no
 * state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionTemplateListValidator2 implements ListValidator {
    /**
     * INSTANCE is created once when the class loads, and the private constructor stops other
     * classes making more.
     */
    public static final DivActionTemplateListValidator2 INSTANCE = new DivActionTemplateListValidator2();

    private DivActionTemplateListValidator2() {
    }

    @Override
    final public boolean isValid(List list) {
        return DivActionTemplate.isSecondListValid(list);
    }
}
