/*
 * Adapts DivVisibilityActionTemplate.isValidLong5 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator5 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator5 INSTANCE = new DivVisibilityActionTemplateLongValidator5();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong5((Long) value); }

    private DivVisibilityActionTemplateLongValidator5() {}
}
