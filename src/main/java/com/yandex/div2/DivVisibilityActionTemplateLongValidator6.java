/*
 * Adapts DivVisibilityActionTemplate.isValidLong6 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator6 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator6 INSTANCE = new DivVisibilityActionTemplateLongValidator6();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong6((Long) value); }

    private DivVisibilityActionTemplateLongValidator6() {}
}
