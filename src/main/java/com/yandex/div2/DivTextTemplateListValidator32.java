/*
 * Adapts DivTextTemplate.validateList32 to the raw ListValidator interface, so parser code can
 * pass it where a list check is expected.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator32 implements ListValidator {

    public static final DivTextTemplateListValidator32 INSTANCE = new DivTextTemplateListValidator32();

    private DivTextTemplateListValidator32() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList32(value);
    }
}
