/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator2 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator2 INSTANCE = new NextFocusIdsTemplateValidator2();

    private /* synthetic */ NextFocusIdsTemplateValidator2() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$7amIqomzcV0ec84xQ50w3VM7I38((String) v);
    }
}
