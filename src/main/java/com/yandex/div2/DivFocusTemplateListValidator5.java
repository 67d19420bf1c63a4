/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator5 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator5 INSTANCE = new DivFocusTemplateListValidator5();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator5() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$Qv5FlyescohjfGWlJMU399TQKAg(v);
    }
}
