/*
 * Wraps a static DivTabsTemplate list check as a ListValidator, giving callers one shared,
 * stateless object to hand to list parsing.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivTabsTemplate$swsYsRQCKo5jLnNwf8_NYRXY3iw implements ListValidator {
    public static final _$$Lambda$DivTabsTemplate$swsYsRQCKo5jLnNwf8_NYRXY3iw INSTANCE = new _$$Lambda$DivTabsTemplate$swsYsRQCKo5jLnNwf8_NYRXY3iw();

    /**
     * Being private, the constructor leaves INSTANCE as the way to obtain this validator.
     */
    private _$$Lambda$DivTabsTemplate$swsYsRQCKo5jLnNwf8_NYRXY3iw() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivTabsTemplate._lambda$swsYsRQCKo5jLnNwf8_NYRXY3iw(list);
    }
}
