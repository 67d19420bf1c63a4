/*
 * Wraps DivTextTemplate.validateList7 as a ListValidator, holding no state, so the single INSTANCE
 * can be shared by every caller.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator7 implements ListValidator {

    public static final DivTextTemplateListValidator7 INSTANCE = new DivTextTemplateListValidator7();

    private DivTextTemplateListValidator7() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList7(value);
    }
}
