/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator9 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator9 INSTANCE = new NextFocusIdsTemplateValidator9();

    private /* synthetic */ NextFocusIdsTemplateValidator9() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$n_U80mL7Ehx5EOcrj9_YDbp6R5s((String) v);
    }
}
