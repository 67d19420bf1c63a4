/*
 * Adapts DivVisibilityAction.isValidLong2 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator2 implements ValueValidator {
    public static final DivVisibilityActionLongValidator2 INSTANCE = new DivVisibilityActionLongValidator2();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong2((Long) value); }

    private DivVisibilityActionLongValidator2() {}
}
