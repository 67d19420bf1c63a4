/*
 * List validator singleton returning the verdict of yet another static list check on
 * DivTextTemplate.EllipsisTemplate.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class EllipsisTemplateListValidator4 implements ListValidator {
    public static final EllipsisTemplateListValidator4 INSTANCE = new EllipsisTemplateListValidator4();

    /**
     * Private, so every caller uses the same INSTANCE object.
     */
    private EllipsisTemplateListValidator4() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate.EllipsisTemplate._lambda$UDsYLJdEE3SOb_yMcymozYrwp6c(list);
    }
}
