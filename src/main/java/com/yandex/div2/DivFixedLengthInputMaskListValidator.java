/*
 * Exposes a static list check on DivFixedLengthInputMask as one shared ListValidator object, so
 * the parser can take it wherever a list check is needed.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFixedLengthInputMaskListValidator implements ListValidator {
    public static final DivFixedLengthInputMaskListValidator INSTANCE = new DivFixedLengthInputMaskListValidator();

    /**
     * Private, so INSTANCE is the only object of this field-free class.
     */
    private DivFixedLengthInputMaskListValidator() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivFixedLengthInputMask._lambda$ZgEPm_16GJG2j57T287tpRb7yxY(list);
    }
}
