/*
 * Wraps a second static String check on DivAction.MenuItem as a ValueValidator, returning that
 * check's result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionMenuItemStringValidator2 implements ValueValidator {

    public static final DivActionMenuItemStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivActionMenuItemStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAction.MenuItem._lambda$U9BBZ1LtY40IZ_Y99P4y3ULGk7k((String) obj);
    }
}
