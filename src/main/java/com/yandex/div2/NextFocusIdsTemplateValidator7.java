/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator7 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator7 INSTANCE = new NextFocusIdsTemplateValidator7();

    private /* synthetic */ NextFocusIdsTemplateValidator7() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$idn6U7N6NIFkFE2j4FGAaQxpg7U((String) v);
    }
}
