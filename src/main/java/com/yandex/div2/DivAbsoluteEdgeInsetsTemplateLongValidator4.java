/*
 * Adapts a fourth static Long check on DivAbsoluteEdgeInsetsTemplate to ValueValidator, so a
 * parser can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAbsoluteEdgeInsetsTemplateLongValidator4 implements ValueValidator {

    public static final DivAbsoluteEdgeInsetsTemplateLongValidator4Instance INSTANCE = null;

    static {
    }

    private DivAbsoluteEdgeInsetsTemplateLongValidator4() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here; null passes the cast unchanged.
        return DivAbsoluteEdgeInsetsTemplate._lambda$wB5GjKCLKnueigqPTrltxTf0mT0((Long) obj);
    }
}
