/*
 * Adapts a fifth static Long check on DivAbsoluteEdgeInsetsTemplate to ValueValidator, so a parser
 * can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAbsoluteEdgeInsetsTemplateLongValidator5 implements ValueValidator {

    public static final DivAbsoluteEdgeInsetsTemplateLongValidator5Instance INSTANCE = null;

    static {
    }

    private DivAbsoluteEdgeInsetsTemplateLongValidator5() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here; null passes the cast unchanged.
        return DivAbsoluteEdgeInsetsTemplate._lambda$x9voBPM0ov_EX4HrF_dv7pQI5hw((Long) obj);
    }
}
