/*
 * Adapts DivTextTemplate.validateList22 to the raw ListValidator interface, so parser code can
 * pass it where a list check is expected.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator22 implements ListValidator {

    public static final DivTextTemplateListValidator22 INSTANCE = new DivTextTemplateListValidator22();

    /**
     * A private constructor leaves INSTANCE as the shared object.
     */
    private DivTextTemplateListValidator22() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList22(value);
    }
}
