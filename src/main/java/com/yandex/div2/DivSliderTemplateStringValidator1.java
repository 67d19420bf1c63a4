/*
 * Exposes one static String check on DivSliderTemplate as a stateless ValueValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderTemplateStringValidator1 implements ValueValidator {

    public static final DivSliderTemplateStringValidator1 INSTANCE = new DivSliderTemplateStringValidator1();

    private DivSliderTemplateStringValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // Any non-null argument that is not a String throws ClassCastException here before the
        // check runs.
        return DivSliderTemplate._lambda$CYfyU_WX_MKBlK5z11HbE4IIcH0((String) v);
    }

}
