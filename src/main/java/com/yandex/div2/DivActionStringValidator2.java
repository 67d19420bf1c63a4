/*
 * Wraps a second static String check on DivAction as a ValueValidator, returning that check's
 * result as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionStringValidator2 implements ValueValidator {

    public static final DivActionStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivActionStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return DivAction._lambda$eJXX83jVi_PPVLHXiAAHRsv4J8s((String) obj);
    }
}
