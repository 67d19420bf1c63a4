/*
 * Adapts the nested DivWrapContentSize.ConstraintSize.isValidLong2 to ValueValidator through the
 * shared INSTANCE, casting the Object argument to Long, so a non-Long value throws
 * ClassCastException before any check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivWrapContentSizeConstraintSizeLongValidator2 implements ValueValidator {
    public static final DivWrapContentSizeConstraintSizeLongValidator2 INSTANCE = new DivWrapContentSizeConstraintSizeLongValidator2();
    @Override public boolean isValid(Object value) { return DivWrapContentSize.ConstraintSize.isValidLong2((Long) value); }

    private DivWrapContentSizeConstraintSizeLongValidator2() {}
}
