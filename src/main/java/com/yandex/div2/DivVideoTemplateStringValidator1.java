/*
 * Adapts DivVideoTemplate.isValidString1 to ValueValidator through the shared INSTANCE, casting
 * the Object argument to String, so a non-String value throws ClassCastException before any check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoTemplateStringValidator1 implements ValueValidator {
    public static final DivVideoTemplateStringValidator1 INSTANCE = new DivVideoTemplateStringValidator1();
    @Override public boolean isValid(Object value) { return DivVideoTemplate.isValidString1((String) value); }

    private DivVideoTemplateStringValidator1() {}
}
