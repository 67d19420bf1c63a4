/*
 * Adapts DivTextTemplate.validateList42 to the raw ListValidator interface, so parser code can
 * pass it where a list check is expected.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator42 implements ListValidator {

    public static final DivTextTemplateListValidator42 INSTANCE = new DivTextTemplateListValidator42();

    /**
     * A private constructor leaves INSTANCE as the shared object.
     */
    private DivTextTemplateListValidator42() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList42(value);
    }
}
