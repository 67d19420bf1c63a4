/*
 * Adapts DivVisibilityAction.isValidLong1 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to Long, so a non-Long value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionLongValidator1 implements ValueValidator {
    public static final DivVisibilityActionLongValidator1 INSTANCE = new DivVisibilityActionLongValidator1();
    @Override public boolean isValid(Object value) { return DivVisibilityAction.isValidLong1((Long) value); }

    private DivVisibilityActionLongValidator1() {}
}
