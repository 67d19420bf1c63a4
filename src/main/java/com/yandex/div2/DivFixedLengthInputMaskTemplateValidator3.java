/*
 * Exposes a third static string check on DivFixedLengthInputMaskTemplate as a shared
 * ValueValidator object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskTemplateValidator3 implements ValueValidator {
    public static final DivFixedLengthInputMaskTemplateValidator3 INSTANCE = new DivFixedLengthInputMaskTemplateValidator3();

    private DivFixedLengthInputMaskTemplateValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The check's boolean result is returned as is; a non-String argument throws at the cast.
        return DivFixedLengthInputMaskTemplate._lambda$ThW8XvukgAz7ITm3yDxed8MJ08c((String) obj);
    }
}
