/*
 * Adapts DivVisibilityAction.isValidLong3 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator3 implements ValueValidator {
    public static final DivVisibilityActionLongValidator3 INSTANCE = new DivVisibilityActionLongValidator3();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong3((Long) value); }

    private DivVisibilityActionLongValidator3() {}
}
