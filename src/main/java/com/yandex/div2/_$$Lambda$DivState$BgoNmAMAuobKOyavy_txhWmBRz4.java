/*
 * Wraps the static list check DivState._lambda$BgoNmAMAuobKOyavy_txhWmBRz4 as a ListValidator,
 * reachable through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivState$BgoNmAMAuobKOyavy_txhWmBRz4 implements ListValidator {
    public static final _$$Lambda$DivState$BgoNmAMAuobKOyavy_txhWmBRz4 INSTANCE = new _$$Lambda$DivState$BgoNmAMAuobKOyavy_txhWmBRz4();

    private _$$Lambda$DivState$BgoNmAMAuobKOyavy_txhWmBRz4() {}

    @Override
    public final boolean isValid(List list) {
        // Hands the list over unchanged, so the static method alone sets the result.
        return DivState._lambda$BgoNmAMAuobKOyavy_txhWmBRz4(list);
    }
}
