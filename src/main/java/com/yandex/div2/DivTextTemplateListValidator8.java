/*
 * Wraps DivTextTemplate.validateList8 as a ListValidator, holding no state, so the single INSTANCE
 * can be shared by every caller.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator8 implements ListValidator {

    public static final DivTextTemplateListValidator8 INSTANCE = new DivTextTemplateListValidator8();

    /**
     * The private constructor blocks other instances.
     */
    private DivTextTemplateListValidator8() {}

    @Override
    public final boolean isValid(List value) {
        return DivTextTemplate.validateList8(value);
    }
}
