/*
 * Wraps DivActionTemplate.isFirstListValid as one shared ListValidator instance that holds no
 * state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionTemplateListValidator1 implements ListValidator {
    public static final DivActionTemplateListValidator1 INSTANCE = new DivActionTemplateListValidator1();

    private DivActionTemplateListValidator1() {
    }

    @Override
    final public boolean isValid(List list) {
        // The raw list is handed over with no cast, so the verdict rests entirely on
        // DivActionTemplate.
        return DivActionTemplate.isFirstListValid(list);
    }
}
