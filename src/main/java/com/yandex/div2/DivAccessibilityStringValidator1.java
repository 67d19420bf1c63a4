/*
 * Wraps a static String check on DivAccessibility as a ValueValidator, returning the check's
 * result as the validity answer.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator1 implements ValueValidator {

    public static final DivAccessibilityStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$FbR6PF9IEFQdyvkKkYr0sXxxE6w((String) obj);
    }
}
