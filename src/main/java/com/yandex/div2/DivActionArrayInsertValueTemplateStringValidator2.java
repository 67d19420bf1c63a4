/*
 * Wraps a second static String check on DivActionArrayInsertValueTemplate as a ValueValidator, so
 * the parser can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayInsertValueTemplateStringValidator2 implements ValueValidator {

    public static final DivActionArrayInsertValueTemplateStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivActionArrayInsertValueTemplateStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivActionArrayInsertValueTemplate._lambda$jenGeh2rio3kiLwHMHp5JhVkii0((String) obj);
    }
}
