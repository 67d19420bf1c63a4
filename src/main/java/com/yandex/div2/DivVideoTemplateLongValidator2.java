/*
 * Adapts DivVideoTemplate.isValidLong2 to ValueValidator through the shared INSTANCE, casting the
 * Object argument to Long, so a non-Long value throws ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoTemplateLongValidator2 implements ValueValidator {
    public static final DivVideoTemplateLongValidator2 INSTANCE = new DivVideoTemplateLongValidator2();
    @Override public boolean isValid(Object value) { return DivVideoTemplate.isValidLong2((Long) value); }

    private DivVideoTemplateLongValidator2() {}
}
