/*
 * Adapts DivTextTemplate.validateList12 to the raw ListValidator interface, so parser code can
 * pass it where a list check is expected.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator12 implements ListValidator {

    public static final DivTextTemplateListValidator12 INSTANCE = new DivTextTemplateListValidator12();

    private DivTextTemplateListValidator12() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList12(value);
    }
}
