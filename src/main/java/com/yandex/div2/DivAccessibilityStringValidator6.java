/*
 * Wraps a sixth static String check on DivAccessibility as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator6 implements ValueValidator {

    public static final DivAccessibilityStringValidator6Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator6() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$rmzFkYtSLKOwNS_NLhH4qGuVlis((String) obj);
    }
}
