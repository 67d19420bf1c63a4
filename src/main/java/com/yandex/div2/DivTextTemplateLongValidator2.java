/*
 * Exposes DivTextTemplate.validateLong2 as a ValueValidator<Long> for the parser, through one
 * shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateLongValidator2 implements ValueValidator<Long> {

    public static final DivTextTemplateLongValidator2 INSTANCE = new DivTextTemplateLongValidator2();

    /**
     * The constructor is private, so callers reuse INSTANCE.
     */
    private DivTextTemplateLongValidator2() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.validateLong2(value);
    }
}
