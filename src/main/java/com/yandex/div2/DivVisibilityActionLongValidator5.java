/*
 * Adapts DivVisibilityAction.isValidLong5 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator5 implements ValueValidator {
    public static final DivVisibilityActionLongValidator5 INSTANCE = new DivVisibilityActionLongValidator5();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong5((Long) value); }

    private DivVisibilityActionLongValidator5() {}
}
