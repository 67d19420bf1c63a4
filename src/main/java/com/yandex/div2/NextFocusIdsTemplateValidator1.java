/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator1 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator1 INSTANCE = new NextFocusIdsTemplateValidator1();

    private /* synthetic */ NextFocusIdsTemplateValidator1() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$5WiNSz5FPvDr1CVVtxXkya5txPw((String) v);
    }
}
