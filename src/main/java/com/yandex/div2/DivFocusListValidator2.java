/*
 * Exposes a second static list check on DivFocus as a separate ListValidator singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusListValidator2 implements ListValidator {
    public static final DivFocusListValidator2 INSTANCE = new DivFocusListValidator2();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private DivFocusListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivFocus._lambda$AeIkPjfQS4LOxlGCmPCIuyS_Bfc(list);
    }
}
