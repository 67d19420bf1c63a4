/*
 * Wraps a third static String check on DivAccessibility as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator3 implements ValueValidator {

    public static final DivAccessibilityStringValidator3Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator3() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$oC4FtsAG1ZqkP4Ea_nc4LcaVjIk((String) obj);
    }
}
