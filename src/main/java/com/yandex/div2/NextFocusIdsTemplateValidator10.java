/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator10 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator10 INSTANCE = new NextFocusIdsTemplateValidator10();

    private /* synthetic */ NextFocusIdsTemplateValidator10() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$sRmE_5qZDA6MKTSNz_Q0_QlX5EU((String) v);
    }
}
