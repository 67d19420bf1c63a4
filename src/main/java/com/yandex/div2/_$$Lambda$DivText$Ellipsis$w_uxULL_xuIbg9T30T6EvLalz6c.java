/*
 * Wraps a static DivText.Ellipsis list predicate as a ListValidator, shared through INSTANCE
 * because the class carries no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$Ellipsis$w_uxULL_xuIbg9T30T6EvLalz6c implements ListValidator {
    public static final _$$Lambda$DivText$Ellipsis$w_uxULL_xuIbg9T30T6EvLalz6c INSTANCE = new _$$Lambda$DivText$Ellipsis$w_uxULL_xuIbg9T30T6EvLalz6c();

    /**
     * The constructor is private, so code outside this class cannot create more instances and must
     * use INSTANCE.
     */
    private _$$Lambda$DivText$Ellipsis$w_uxULL_xuIbg9T30T6EvLalz6c() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText.Ellipsis._lambda$w_uxULL_xuIbg9T30T6EvLalz6c(list);
    }
}
