/*
 * Lets the parser use a static string check on DivFixedLengthInputMask as a ValueValidator through
 * one shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedLengthInputMaskValidator1 implements ValueValidator {
    public static final DivFixedLengthInputMaskValidator1 INSTANCE = new DivFixedLengthInputMaskValidator1();

    private DivFixedLengthInputMaskValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Null passes the String cast, but other types throw before the check runs.
        return DivFixedLengthInputMask._lambda$fZQGzPvQq6AHufPCtLKvzKtGTeA((String) obj);
    }
}
