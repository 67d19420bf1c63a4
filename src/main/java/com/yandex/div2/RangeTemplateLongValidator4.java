/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong4 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator4 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator4 INSTANCE = new RangeTemplateLongValidator4();

    private RangeTemplateLongValidator4() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong4(value);
    }
}
