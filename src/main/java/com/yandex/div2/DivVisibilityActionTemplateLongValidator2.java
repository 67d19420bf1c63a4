/*
 * Adapts DivVisibilityActionTemplate.isValidLong2 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator2 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator2 INSTANCE = new DivVisibilityActionTemplateLongValidator2();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong2((Long) value); }

    private DivVisibilityActionTemplateLongValidator2() {}
}
