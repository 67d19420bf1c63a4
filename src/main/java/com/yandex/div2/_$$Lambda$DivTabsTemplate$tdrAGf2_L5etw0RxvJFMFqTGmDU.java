/*
 * Presents a static DivTabsTemplate Long check as a ValueValidator object, shared through INSTANCE
 * because it carries no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivTabsTemplate$tdrAGf2_L5etw0RxvJFMFqTGmDU implements ValueValidator {
    public static final _$$Lambda$DivTabsTemplate$tdrAGf2_L5etw0RxvJFMFqTGmDU INSTANCE = new _$$Lambda$DivTabsTemplate$tdrAGf2_L5etw0RxvJFMFqTGmDU();

    private _$$Lambda$DivTabsTemplate$tdrAGf2_L5etw0RxvJFMFqTGmDU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Any argument other than a Long or null makes this cast throw ClassCastException before
        // the check runs.
        return DivTabsTemplate._lambda$tdrAGf2_L5etw0RxvJFMFqTGmDU((Long) obj);
    }
}
