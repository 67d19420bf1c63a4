/*
 * Turns a static check in DivText on String values into a ValueValidator held in INSTANCE; a
 * non-String argument fails the cast before the check ever runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextStringValidator3 implements ValueValidator {
    public static final DivTextStringValidator3 INSTANCE = new DivTextStringValidator3();
    private DivTextStringValidator3() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$XFpfP4zf2uSkyxWSSGHiZ_PX7Zs((String) obj);
    }
}
