/*
 * Turns a static check on Long values in DivText.Range into a stateless ValueValidator in
 * INSTANCE; a non-Long argument raises ClassCastException rather than returning false.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator8 implements ValueValidator {
    public static final DivTextRangeLongValidator8 INSTANCE = new DivTextRangeLongValidator8();
    private DivTextRangeLongValidator8() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$gNVFTRtieC1vCRzKz4m_wU1aOoo((Long) obj);
    }
}
