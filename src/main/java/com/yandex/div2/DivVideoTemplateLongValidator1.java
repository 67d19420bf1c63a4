/*
 * Adapts DivVideoTemplate.isValidLong1 to ValueValidator through the shared INSTANCE, casting the
 * Object argument to Long, so a non-Long value throws ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoTemplateLongValidator1 implements ValueValidator {
    public static final DivVideoTemplateLongValidator1 INSTANCE = new DivVideoTemplateLongValidator1();
    @Override public boolean isValid(Object value) { return DivVideoTemplate.isValidLong1((Long) value); }

    private DivVideoTemplateLongValidator1() {}
}
