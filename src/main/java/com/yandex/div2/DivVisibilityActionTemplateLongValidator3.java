/*
 * Adapts DivVisibilityActionTemplate.isValidLong3 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator3 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator3 INSTANCE = new DivVisibilityActionTemplateLongValidator3();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong3((Long) value); }

    private DivVisibilityActionTemplateLongValidator3() {}
}
