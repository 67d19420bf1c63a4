/*
 * Wraps a static String check on DivActionArrayInsertValueTemplate as a ValueValidator, so the
 * parser can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayInsertValueTemplateStringValidator1 implements ValueValidator {

    public static final DivActionArrayInsertValueTemplateStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionArrayInsertValueTemplateStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivActionArrayInsertValueTemplate._lambda$GlHQMyBPppRZeTbJy8dqmIU_N68((String) obj);
    }
}
