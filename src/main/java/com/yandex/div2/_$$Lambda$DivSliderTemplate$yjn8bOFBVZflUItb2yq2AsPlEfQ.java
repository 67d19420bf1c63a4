/*
 * Exposes the static list check DivSliderTemplate._lambda$yjn8bOFBVZflUItb2yq2AsPlEfQ as a
 * ListValidator via one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$yjn8bOFBVZflUItb2yq2AsPlEfQ implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$yjn8bOFBVZflUItb2yq2AsPlEfQ INSTANCE = new _$$Lambda$DivSliderTemplate$yjn8bOFBVZflUItb2yq2AsPlEfQ();

    private _$$Lambda$DivSliderTemplate$yjn8bOFBVZflUItb2yq2AsPlEfQ() {}

    @Override
    public final boolean isValid(List list) {
        // The list passes through as is; the static method alone decides the result.
        return DivSliderTemplate._lambda$yjn8bOFBVZflUItb2yq2AsPlEfQ(list);
    }
}
