/*
 * Wraps DivTextTemplate.validateList6 as a ListValidator, holding no state, so the single INSTANCE
 * can be shared by every caller.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator6 implements ListValidator {

    public static final DivTextTemplateListValidator6 INSTANCE = new DivTextTemplateListValidator6();

    /**
     * The private constructor blocks other instances.
     */
    private DivTextTemplateListValidator6() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList6(value);
    }
}
