/*
 * Wraps a static String check on DivAction as a ValueValidator, returning that check's result as
 * is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionStringValidator1 implements ValueValidator {

    public static final DivActionStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAction._lambda$YoBNwDAeZCkHfpL_VyEIdZZg2TY((String) obj);
    }
}
