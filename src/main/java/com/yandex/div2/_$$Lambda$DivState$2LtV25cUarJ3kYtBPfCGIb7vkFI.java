/*
 * Adapts the static Long check DivState._lambda$2LtV25cUarJ3kYtBPfCGIb7vkFI to ValueValidator
 * through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivState$2LtV25cUarJ3kYtBPfCGIb7vkFI implements ValueValidator {
    public static final _$$Lambda$DivState$2LtV25cUarJ3kYtBPfCGIb7vkFI INSTANCE = new _$$Lambda$DivState$2LtV25cUarJ3kYtBPfCGIb7vkFI();

    private _$$Lambda$DivState$2LtV25cUarJ3kYtBPfCGIb7vkFI() {}

    @Override
    public final boolean isValid(Object obj) {
        // Any non-null value other than a Long makes this cast throw ClassCastException.
        return DivState._lambda$2LtV25cUarJ3kYtBPfCGIb7vkFI((Long) obj);
    }
}
