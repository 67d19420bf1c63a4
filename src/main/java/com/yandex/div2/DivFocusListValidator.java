/*
 * Exposes one list check of DivFocus as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusListValidator implements ListValidator {
    public static final /* synthetic */ DivFocusListValidator INSTANCE = new DivFocusListValidator();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusListValidator() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocus._lambda$TDhELxVKblcEg96fiWaHokwpzGk(v);
    }
}
