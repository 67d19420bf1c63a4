/*
 * Wraps DivTextTemplate.validateList5 as a ListValidator, holding no state, so the single INSTANCE
 * can be shared by every caller.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator5 implements ListValidator {

    public static final DivTextTemplateListValidator5 INSTANCE = new DivTextTemplateListValidator5();

    private DivTextTemplateListValidator5() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList5(value);
    }
}
