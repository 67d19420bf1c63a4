/*
 * Stateless list validator that passes the list to one more static
 * DivTextTemplate.EllipsisTemplate check and returns its result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator5 implements ListValidator {
    public static final EllipsisTemplateListValidator5 INSTANCE = new EllipsisTemplateListValidator5();

    /**
     * Private constructor leaves INSTANCE as the sole object.
     */
    private EllipsisTemplateListValidator5() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$hLRFmfMiv2fgFIbxhpuoRktK8aM(list);
    }
}
