/*
 * Adapts the nested DivWrapContentSize.ConstraintSize.isValidLong1 to ValueValidator through the
 * shared INSTANCE, casting the Object argument to Long, so a non-Long value throws
 * ClassCastException before any check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivWrapContentSizeConstraintSizeLongValidator1 implements ValueValidator {
    public static final DivWrapContentSizeConstraintSizeLongValidator1 INSTANCE = new DivWrapContentSizeConstraintSizeLongValidator1();
    @Override public boolean isValid(Object value) { return DivWrapContentSize.ConstraintSize.isValidLong1((Long) value); }

    private DivWrapContentSizeConstraintSizeLongValidator1() {}
}
