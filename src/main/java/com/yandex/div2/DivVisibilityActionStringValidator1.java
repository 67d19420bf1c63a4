/*
 * Adapts DivVisibilityAction.isValidString1 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to String, so a non-String value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionStringValidator1 implements ValueValidator {
    public static final DivVisibilityActionStringValidator1 INSTANCE = new DivVisibilityActionStringValidator1();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidString1((String) value); }

    private DivVisibilityActionStringValidator1() {}
}
