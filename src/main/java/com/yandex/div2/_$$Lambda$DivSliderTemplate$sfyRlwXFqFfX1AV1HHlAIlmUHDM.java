/*
 * Adapts the static list check DivSliderTemplate._lambda$sfyRlwXFqFfX1AV1HHlAIlmUHDM to
 * ListValidator, reachable through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$sfyRlwXFqFfX1AV1HHlAIlmUHDM implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$sfyRlwXFqFfX1AV1HHlAIlmUHDM INSTANCE = new _$$Lambda$DivSliderTemplate$sfyRlwXFqFfX1AV1HHlAIlmUHDM();

    private _$$Lambda$DivSliderTemplate$sfyRlwXFqFfX1AV1HHlAIlmUHDM() {}

    @Override
    public final boolean isValid(List list) {
        // The result is exactly what the static method returns for this same list.
        return DivSliderTemplate._lambda$sfyRlwXFqFfX1AV1HHlAIlmUHDM(list);
    }
}
