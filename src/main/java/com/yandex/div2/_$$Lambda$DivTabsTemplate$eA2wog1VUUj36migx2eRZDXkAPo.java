/*
 * Exposes a static DivTabsTemplate check as a ValueValidator, so parsers can validate Long values
 * through one shared object that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivTabsTemplate$eA2wog1VUUj36migx2eRZDXkAPo implements ValueValidator {
    public static final _$$Lambda$DivTabsTemplate$eA2wog1VUUj36migx2eRZDXkAPo INSTANCE = new _$$Lambda$DivTabsTemplate$eA2wog1VUUj36migx2eRZDXkAPo();

    private _$$Lambda$DivTabsTemplate$eA2wog1VUUj36migx2eRZDXkAPo() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A value that is not a Long fails here with ClassCastException, while null passes the
        // cast unchanged.
        return DivTabsTemplate._lambda$eA2wog1VUUj36migx2eRZDXkAPo((Long) obj);
    }
}
