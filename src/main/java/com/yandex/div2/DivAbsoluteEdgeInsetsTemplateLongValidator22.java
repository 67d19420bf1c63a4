/*
 * Adapts a second static Long check on DivAbsoluteEdgeInsetsTemplate to ValueValidator, so a
 * parser can call it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAbsoluteEdgeInsetsTemplateLongValidator22 implements ValueValidator {

    public static final DivAbsoluteEdgeInsetsTemplateLongValidator2Instance INSTANCE = null;

    static {
    }

    private DivAbsoluteEdgeInsetsTemplateLongValidator22() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here; null passes the cast unchanged.
        return DivAbsoluteEdgeInsetsTemplate._lambda$Z_ZFL6_PfAVPqOPyIBgbKZt__0c((Long) obj);
    }
}
