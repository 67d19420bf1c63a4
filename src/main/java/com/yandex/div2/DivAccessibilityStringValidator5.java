/*
 * Wraps a fifth static String check on DivAccessibility as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityStringValidator5 implements ValueValidator {

    public static final DivAccessibilityStringValidator5Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityStringValidator5() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAccessibility._lambda$rVP8muLml6HIP_cGli5yZ8wlkaU((String) obj);
    }
}
