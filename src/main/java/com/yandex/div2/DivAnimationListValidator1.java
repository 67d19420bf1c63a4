/*
 * Wraps DivAnimation.isListValid as a shared ListValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivAnimationListValidator1 implements ListValidator {
    public static final DivAnimationListValidator1 INSTANCE = new DivAnimationListValidator1();

    private DivAnimationListValidator1() {
    }

    @Override
    final public boolean isValid(List list) {
        // The list reaches DivAnimation.isListValid unchanged, with no cast or copy made here.
        return DivAnimation.isListValid(list);
    }
}
