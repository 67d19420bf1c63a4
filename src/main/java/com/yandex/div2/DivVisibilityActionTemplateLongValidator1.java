/*
 * Adapts DivVisibilityActionTemplate.isValidLong1 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to Long, so a non-Long value throws ClassCastException before any
 * check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateLongValidator1 implements ValueValidator {
    public static final DivVisibilityActionTemplateLongValidator1 INSTANCE = new DivVisibilityActionTemplateLongValidator1();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidLong1((Long) value); }

    private DivVisibilityActionTemplateLongValidator1() {}
}
