/*
 * Adapts DivVisibilityActionTemplate.isValidLong4 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator4 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator4 INSTANCE = new DivVisibilityActionTemplateLongValidator4();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong4((Long) value); }

    private DivVisibilityActionTemplateLongValidator4() {}
}
