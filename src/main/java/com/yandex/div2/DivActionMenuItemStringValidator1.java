/*
 * Wraps a static String check on DivAction.MenuItem as a ValueValidator, returning that check's
 * result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionMenuItemStringValidator1 implements ValueValidator {

    public static final DivActionMenuItemStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionMenuItemStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAction.MenuItem._lambda$DzVnoW7Vr_Z4ASX4i2cFOo_v_ks((String) obj);
    }
}
