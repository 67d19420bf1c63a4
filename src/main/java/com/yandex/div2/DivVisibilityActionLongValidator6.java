/*
 * Adapts DivVisibilityAction.isValidLong6 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator6 implements ValueValidator {
    public static final DivVisibilityActionLongValidator6 INSTANCE = new DivVisibilityActionLongValidator6();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong6((Long) value); }

    private DivVisibilityActionLongValidator6() {}
}
