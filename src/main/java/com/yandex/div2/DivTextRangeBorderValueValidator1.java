/*
 * Stateless singleton validator that casts the value to Long and delegates the decision to a
 * static DivTextRangeBorder check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeBorderValueValidator1 implements ValueValidator {
    public static final DivTextRangeBorderValueValidator1 INSTANCE = new DivTextRangeBorderValueValidator1();

    private DivTextRangeBorderValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here instead of returning false.
        return DivTextRangeBorder._lambda$YvEgTM9ttsOzNA_f__9OXqawCmc((Long) obj);
    }
}
