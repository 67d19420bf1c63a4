/*
 * Exposes the static list check DivSliderTemplate._lambda$MlauuNe3UprHl38V98b_4kQNd_k as a
 * ListValidator through a single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$MlauuNe3UprHl38V98b_4kQNd_k implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$MlauuNe3UprHl38V98b_4kQNd_k INSTANCE = new _$$Lambda$DivSliderTemplate$MlauuNe3UprHl38V98b_4kQNd_k();

    private _$$Lambda$DivSliderTemplate$MlauuNe3UprHl38V98b_4kQNd_k() {}

    @Override
    public final boolean isValid(List list) {
        // The list is handed over as is; whatever the static method returns is the result.
        return DivSliderTemplate._lambda$MlauuNe3UprHl38V98b_4kQNd_k(list);
    }
}
