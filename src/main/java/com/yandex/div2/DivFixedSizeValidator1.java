/*
 * Wraps a static Long check on DivFixedSize as a shared ValueValidator object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedSizeValidator1 implements ValueValidator {
    public static final DivFixedSizeValidator1 INSTANCE = new DivFixedSizeValidator1();

    private DivFixedSizeValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Only Long or null survive this cast, while other numeric boxes throw.
        return DivFixedSize._lambda$DaoQkVKc8LXZxyQop8ZtKePX_Yk((Long) obj);
    }
}
