/*
 * Adapts a static check on String values in the nested DivText.Range type to ValueValidator via
 * one shared INSTANCE; a non-String argument makes the cast throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeStringValidator1 implements ValueValidator {
    public static final DivTextRangeStringValidator1 INSTANCE = new DivTextRangeStringValidator1();
    private DivTextRangeStringValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$3_O0AmXgblfMBVHcpn96yOh3vPM((String) obj);
    }
}
