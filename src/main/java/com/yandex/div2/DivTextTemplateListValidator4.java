/*
 * Stateless list validator that returns the result of yet another static DivTextTemplate list
 * check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator4 implements ListValidator {
    public static final DivTextTemplateListValidator4 INSTANCE = new DivTextTemplateListValidator4();

    /**
     * Private, so INSTANCE is the only object and callers share it.
     */
    private DivTextTemplateListValidator4() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate._lambda$IFimKBvhHig5IS3WLgzPeJ_ufnA(list);
    }
}
