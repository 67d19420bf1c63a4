/*
 * Stateless list validator that forwards each list unchanged to a further static
 * DivTextTemplate.EllipsisTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator3 implements ListValidator {
    public static final EllipsisTemplateListValidator3 INSTANCE = new EllipsisTemplateListValidator3();

    /**
     * Private, so every caller uses the same INSTANCE object.
     */
    private EllipsisTemplateListValidator3() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$QJQR3JIOb1hM0iHybFeZWimXxAk(list);
    }
}
