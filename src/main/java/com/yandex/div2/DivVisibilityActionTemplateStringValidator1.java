/*
 * Adapts DivVisibilityActionTemplate.isValidString1 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to String, so a non-String value throws ClassCastException before
 * any check runs at all.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateStringValidator1 implements ValueValidator {
    public static final DivVisibilityActionTemplateStringValidator1 INSTANCE = new DivVisibilityActionTemplateStringValidator1();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidString1((String) value); }

    private DivVisibilityActionTemplateStringValidator1() {}
}
