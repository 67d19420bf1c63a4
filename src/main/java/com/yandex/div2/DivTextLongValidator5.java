/*
 * Presents a static check in DivText on Long values as a ValueValidator in INSTANCE; the private
 * constructor blocks other instances, and isValid casts, then delegates.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator5 implements ValueValidator {
    public static final DivTextLongValidator5 INSTANCE = new DivTextLongValidator5();
    private DivTextLongValidator5() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$cR4rWg5hqx_mZ8gRPQronz_wfcc((Long) obj);
    }
}
