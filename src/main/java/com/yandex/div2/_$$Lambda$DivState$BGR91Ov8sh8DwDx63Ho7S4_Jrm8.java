/*
 * Turns the static String check DivState._lambda$BGR91Ov8sh8DwDx63Ho7S4_Jrm8 into a
 * ValueValidator, shared as one INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivState$BGR91Ov8sh8DwDx63Ho7S4_Jrm8 implements ValueValidator {
    public static final _$$Lambda$DivState$BGR91Ov8sh8DwDx63Ho7S4_Jrm8 INSTANCE = new _$$Lambda$DivState$BGR91Ov8sh8DwDx63Ho7S4_Jrm8();

    private _$$Lambda$DivState$BGR91Ov8sh8DwDx63Ho7S4_Jrm8() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for any non-null value that is not a String.
        return DivState._lambda$BGR91Ov8sh8DwDx63Ho7S4_Jrm8((String) obj);
    }
}
