/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator8 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator8 INSTANCE = new NextFocusIdsTemplateValidator8();

    private /* synthetic */ NextFocusIdsTemplateValidator8() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$k6c58SdNVOQ_g3vgyOIodHoltqI((String) v);
    }
}
