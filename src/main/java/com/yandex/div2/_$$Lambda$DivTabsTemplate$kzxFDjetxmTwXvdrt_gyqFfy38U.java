/*
 * Adapts a static DivTabsTemplate predicate on Long values to the ValueValidator interface through
 * one reusable, field-free instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivTabsTemplate$kzxFDjetxmTwXvdrt_gyqFfy38U implements ValueValidator {
    /**
     * The constructor is private, so code outside this class cannot create more instances and must
     * use this one.
     */
    public static final _$$Lambda$DivTabsTemplate$kzxFDjetxmTwXvdrt_gyqFfy38U INSTANCE = new _$$Lambda$DivTabsTemplate$kzxFDjetxmTwXvdrt_gyqFfy38U();

    private _$$Lambda$DivTabsTemplate$kzxFDjetxmTwXvdrt_gyqFfy38U() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivTabsTemplate._lambda$kzxFDjetxmTwXvdrt_gyqFfy38U((Long) obj);
    }
}
