/*
 * Exposes a fourth static string check on DivFixedLengthInputMaskTemplate as a single
 * ValueValidator instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplateValidator4 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplateValidator4 INSTANCE = new DivFixedLengthInputMaskTemplateValidator4();

    /**
     * Callers reach this validator only through INSTANCE.
     */
    private DivFixedLengthInputMaskTemplateValidator4() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedLengthInputMaskTemplate._lambda$j2GN_ChRwQ4x7_Sf0G2zfHfGxF0((String) obj);
    }
}
