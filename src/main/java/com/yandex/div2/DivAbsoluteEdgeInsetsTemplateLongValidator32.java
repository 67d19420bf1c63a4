/*
 * Adapts a third static Long check on DivAbsoluteEdgeInsetsTemplate to ValueValidator, so a parser
 * can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAbsoluteEdgeInsetsTemplateLongValidator32 implements ValueValidator {

    public static final DivAbsoluteEdgeInsetsTemplateLongValidator3Instance INSTANCE = null;

    static {
    }

    private DivAbsoluteEdgeInsetsTemplateLongValidator32() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here; null passes the cast unchanged.
        return DivAbsoluteEdgeInsetsTemplate._lambda$crzAsg2eHM5Anrg_gQmwMFr_6QM((Long) obj);
    }
}
