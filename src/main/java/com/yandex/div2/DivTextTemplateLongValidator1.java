/*
 * Exposes DivTextTemplate.validateLong1 as a ValueValidator<Long> for the parser, through one
 * shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateLongValidator1 implements ValueValidator<Long> {

    public static final DivTextTemplateLongValidator1 INSTANCE = new DivTextTemplateLongValidator1();

    private DivTextTemplateLongValidator1() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.validateLong1(value);
    }
}
