/*
 * Presents a static DivTabsTemplate check on Double values as a ValueValidator, with one shared
 * instance that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivTabsTemplate$vNpqYFw8cc9WKyrcTl9MsVDGL_E implements ValueValidator {
    public static final _$$Lambda$DivTabsTemplate$vNpqYFw8cc9WKyrcTl9MsVDGL_E INSTANCE = new _$$Lambda$DivTabsTemplate$vNpqYFw8cc9WKyrcTl9MsVDGL_E();

    private _$$Lambda$DivTabsTemplate$vNpqYFw8cc9WKyrcTl9MsVDGL_E() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast accepts only a Double or null and throws ClassCastException for any other type,
        // including Long.
        return DivTabsTemplate._lambda$vNpqYFw8cc9WKyrcTl9MsVDGL_E((Double) obj);
    }
}
