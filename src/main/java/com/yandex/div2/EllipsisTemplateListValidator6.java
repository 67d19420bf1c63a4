/*
 * List validator singleton whose answer comes from a separate static list check in
 * DivTextTemplate.EllipsisTemplate.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator6 implements ListValidator {
    public static final EllipsisTemplateListValidator6 INSTANCE = new EllipsisTemplateListValidator6();

    /**
     * Private constructor leaves INSTANCE as the sole object.
     */
    private EllipsisTemplateListValidator6() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$mbjgKk4OyDLQwPKyxn75Z08427c(list);
    }
}
