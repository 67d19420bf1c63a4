/*
 * Adapts a static Long check on DivAbsoluteEdgeInsetsTemplate to the parser's ValueValidator
 * interface, returning that check's answer unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAbsoluteEdgeInsetsTemplateLongValidator12 implements ValueValidator {

    public static final DivAbsoluteEdgeInsetsTemplateLongValidator1Instance INSTANCE = null;

    static {
    }

    private DivAbsoluteEdgeInsetsTemplateLongValidator12() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException at this cast, before the check runs.
        return DivAbsoluteEdgeInsetsTemplate._lambda$XPPtGXBQyEqBYUQynEqtA0Ku8BI((Long) obj);
    }
}
