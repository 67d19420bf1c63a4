/*
 * Adapts a static string check on DivFocus.NextFocusIds to the ValueValidator interface through a
 * single shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFocusNextFocusIdsValidator1 implements ValueValidator {
    public static final DivFocusNextFocusIdsValidator1 INSTANCE = new DivFocusNextFocusIdsValidator1();

    private DivFocusNextFocusIdsValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-String value throws ClassCastException at this cast, while null is passed on.
        return DivFocus.NextFocusIds._lambda$ClxAJHa_ePpAQynfI_FnfbxhoFQ((String) obj);
    }
}
