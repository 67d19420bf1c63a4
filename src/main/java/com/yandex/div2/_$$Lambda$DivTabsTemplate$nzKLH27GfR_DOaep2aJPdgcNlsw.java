/*
 * Adapts a static DivTabsTemplate predicate on lists to the ListValidator interface, offering one
 * shared instance that keeps no state between calls.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivTabsTemplate$nzKLH27GfR_DOaep2aJPdgcNlsw implements ListValidator {
    public static final _$$Lambda$DivTabsTemplate$nzKLH27GfR_DOaep2aJPdgcNlsw INSTANCE = new _$$Lambda$DivTabsTemplate$nzKLH27GfR_DOaep2aJPdgcNlsw();

    private _$$Lambda$DivTabsTemplate$nzKLH27GfR_DOaep2aJPdgcNlsw() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The raw list passes straight through, and the boolean comes only from the static method.
        return DivTabsTemplate._lambda$nzKLH27GfR_DOaep2aJPdgcNlsw(list);
    }
}
