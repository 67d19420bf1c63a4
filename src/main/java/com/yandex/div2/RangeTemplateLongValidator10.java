/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong10 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator10 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator10 INSTANCE = new RangeTemplateLongValidator10();

    /**
     * The private constructor blocks other instances.
     */
    private RangeTemplateLongValidator10() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong10(value);
    }
}
