/*
 * Exposes one String check of DivFocusTemplate.NextFocusIdsTemplate as a shared ValueValidator
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsTemplateValidator4 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsTemplateValidator4 INSTANCE = new NextFocusIdsTemplateValidator4();

    private /* synthetic */ NextFocusIdsTemplateValidator4() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocusTemplate.NextFocusIdsTemplate._lambda$UVI3EY0xezbI1R2i5ydMXqvshkk((String) v);
    }
}
