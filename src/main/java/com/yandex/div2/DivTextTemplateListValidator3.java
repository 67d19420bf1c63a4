/*
 * List validator singleton that keeps no state and forwards each list to a further static
 * DivTextTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator3 implements ListValidator {
    public static final DivTextTemplateListValidator3 INSTANCE = new DivTextTemplateListValidator3();

    /**
     * Private, so INSTANCE is the only object and callers share it.
     */
    private DivTextTemplateListValidator3() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate._lambda$CEFqqFAm1TzvMvKNPkVnQqad4nA(list);
    }
}
