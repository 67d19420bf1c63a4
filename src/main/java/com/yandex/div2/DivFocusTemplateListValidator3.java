/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator3 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator3 INSTANCE = new DivFocusTemplateListValidator3();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator3() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$B_wHdNKXfkLy51_p9rOPY9nNwdg(v);
    }
}
