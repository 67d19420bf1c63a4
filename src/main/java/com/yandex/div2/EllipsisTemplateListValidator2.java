/*
 * List validator singleton whose result comes entirely from another static list check in
 * DivTextTemplate.EllipsisTemplate.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator2 implements ListValidator {
    public static final EllipsisTemplateListValidator2 INSTANCE = new EllipsisTemplateListValidator2();

    /**
     * Private constructor keeps INSTANCE as the only shared validator.
     */
    private EllipsisTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$IchPzDDZJuNt1_XzFfhu_9ohvYM(list);
    }
}
