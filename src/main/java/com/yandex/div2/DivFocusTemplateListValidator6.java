/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator6 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator6 INSTANCE = new DivFocusTemplateListValidator6();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator6() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$U4_dF0BnWOj2V_nfJFPad0vTvnw(v);
    }
}
