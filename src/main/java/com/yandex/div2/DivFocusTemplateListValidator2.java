/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator2 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator2 INSTANCE = new DivFocusTemplateListValidator2();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator2() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$9aer6KEGndoTRB1f_Pi8q0sZZIA(v);
    }
}
