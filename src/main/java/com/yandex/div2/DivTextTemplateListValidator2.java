/*
 * Stateless list validator whose answer comes entirely from another static list check in
 * DivTextTemplate.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator2 implements ListValidator {
    public static final DivTextTemplateListValidator2 INSTANCE = new DivTextTemplateListValidator2();

    /**
     * Private constructor keeps INSTANCE as the one shared validator.
     */
    private DivTextTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate._lambda$C3mExi85_UijH4Uhupm8kRLj2Mo(list);
    }
}
