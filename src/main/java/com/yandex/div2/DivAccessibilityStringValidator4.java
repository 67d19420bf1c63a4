/*
 * Wraps a fourth static String check on DivAccessibility as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator4 implements ValueValidator {

    public static final DivAccessibilityStringValidator4Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator4() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$rO4VrdwV6Myqm4TKb4VUUAQgMms((String) obj);
    }
}
