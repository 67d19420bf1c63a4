/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator6 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator6 INSTANCE = new NextFocusIdsTemplateValidator6();

    private /* synthetic */ NextFocusIdsTemplateValidator6() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$_LEmem7EZQ3hwp4XsPWS0Iygxpg((String) v);
    }
}
