/*
 * Adapts DivVisibilityActionTemplate.isValidString2 to ValueValidator through the shared INSTANCE,
 * casting the Object argument to String, so a non-String value throws ClassCastException before
 * any check runs at all.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVisibilityActionTemplateStringValidator2 implements ValueValidator {
    public static final DivVisibilityActionTemplateStringValidator2 INSTANCE = new DivVisibilityActionTemplateStringValidator2();
    @Override public boolean isValid(Object value) { return DivVisibilityActionTemplate.isValidString2((String) value); }

    private DivVisibilityActionTemplateStringValidator2() {}
}
