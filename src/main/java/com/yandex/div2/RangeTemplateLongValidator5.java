/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong5 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator5 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator5 INSTANCE = new RangeTemplateLongValidator5();

    /**
     * The private constructor blocks other instances.
     */
    private RangeTemplateLongValidator5() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong5(value);
    }
}
