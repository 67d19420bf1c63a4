/*
 * Adapts DivVisibilityAction.isValidLong4 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator4 implements ValueValidator {
    public static final DivVisibilityActionLongValidator4 INSTANCE = new DivVisibilityActionLongValidator4();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong4((Long) value); }

    private DivVisibilityActionLongValidator4() {}
}
