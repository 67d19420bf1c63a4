/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator5 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator5 INSTANCE = new NextFocusIdsTemplateValidator5();

    private /* synthetic */ NextFocusIdsTemplateValidator5() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$ZKqhZS6XvGE1tOtmTYrFBa6s3o8((String) v);
    }
}
