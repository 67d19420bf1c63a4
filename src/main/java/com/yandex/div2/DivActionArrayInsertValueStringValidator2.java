/*
 * Wraps a second static String check on DivActionArrayInsertValue as a ValueValidator, so the
 * parser calls it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayInsertValueStringValidator2 implements ValueValidator {

    public static final DivActionArrayInsertValueStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivActionArrayInsertValueStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivActionArrayInsertValue._lambda$vyUzMaKLu_DdGYvUhcoct3zk8rg((String) obj);
    }
}
