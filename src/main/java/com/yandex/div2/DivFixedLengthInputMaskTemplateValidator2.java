/*
 * Exposes a second static string check on DivFixedLengthInputMaskTemplate as a ValueValidator
 * singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplateValidator2 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplateValidator2 INSTANCE = new DivFixedLengthInputMaskTemplateValidator2();

    /**
     * Private, so INSTANCE stays the only object of this stateless class.
     */
    private DivFixedLengthInputMaskTemplateValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedLengthInputMaskTemplate._lambda$AlTTMbx78rUlihmbX_wgynt1lBs((String) obj);
    }
}
