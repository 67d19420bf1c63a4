/*
 * Exposes DivTextTemplate.validateDouble1 as a ValueValidator<Double> for the parser, through one
 * shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateDoubleValidator1 implements ValueValidator<Double> {

    public static final DivTextTemplateDoubleValidator1 INSTANCE = new DivTextTemplateDoubleValidator1();

    /**
     * The constructor is private, so callers reuse INSTANCE.
     */
    private DivTextTemplateDoubleValidator1() {}

    @Override
    public final boolean isValid(Double value) {
        return DivTextTemplate.validateDouble1(value);
    }
}
