/*
 * Wraps a static String check on DivActionArrayInsertValue as a ValueValidator, so the parser
 * calls it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayInsertValueStringValidator1 implements ValueValidator {

    public static final DivActionArrayInsertValueStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionArrayInsertValueStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivActionArrayInsertValue._lambda$0PWfAacl2G_a_kFrOV_7KMwxn5o((String) obj);
    }
}
