/*
 * Adapts DivVisibilityAction.isValidString2 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to String, so a non-String value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionStringValidator2 implements ValueValidator {
    public static final DivVisibilityActionStringValidator2 INSTANCE = new DivVisibilityActionStringValidator2();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidString2((String) value); }

    private DivVisibilityActionStringValidator2() {}
}
