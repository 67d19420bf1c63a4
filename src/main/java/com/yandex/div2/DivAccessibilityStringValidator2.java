/*
 * Wraps a second static String check on DivAccessibility as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator2 implements ValueValidator {

    public static final DivAccessibilityStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$kTaHsOuvedBvzYo54sMPKbVpaDE((String) obj);
    }
}
