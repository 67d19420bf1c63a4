/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator3 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator3 INSTANCE = new NextFocusIdsTemplateValidator3();

    private /* synthetic */ NextFocusIdsTemplateValidator3() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$LiQ5KU_aLiGDechtBO9_J44J_yQ((String) v);
    }
}
