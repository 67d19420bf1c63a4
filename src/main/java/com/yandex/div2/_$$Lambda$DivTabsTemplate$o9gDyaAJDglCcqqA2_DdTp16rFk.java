/*
 * Turns a static DivTabsTemplate list check into a ListValidator object that parsers can pass
 * around and share, since it holds no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivTabsTemplate$o9gDyaAJDglCcqqA2_DdTp16rFk implements ListValidator {
    public static final _$$Lambda$DivTabsTemplate$o9gDyaAJDglCcqqA2_DdTp16rFk INSTANCE = new _$$Lambda$DivTabsTemplate$o9gDyaAJDglCcqqA2_DdTp16rFk();

    private _$$Lambda$DivTabsTemplate$o9gDyaAJDglCcqqA2_DdTp16rFk() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The static method alone produces the verdict, because the list reaches it unchanged.
        return DivTabsTemplate._lambda$o9gDyaAJDglCcqqA2_DdTp16rFk(list);
    }
}
