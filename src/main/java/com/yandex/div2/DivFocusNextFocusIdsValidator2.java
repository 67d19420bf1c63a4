/*
 * Adapts a second static string check on DivFocus.NextFocusIds into its own ValueValidator
 * singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFocusNextFocusIdsValidator2 implements ValueValidator {
    public static final DivFocusNextFocusIdsValidator2 INSTANCE = new DivFocusNextFocusIdsValidator2();

    private DivFocusNextFocusIdsValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The delegated check's boolean is returned directly, with no extra logic in this method.
        return DivFocus.NextFocusIds._lambda$E0CcQkKIaRhu5UJKHOOjHCzYnx8((String) obj);
    }
}
