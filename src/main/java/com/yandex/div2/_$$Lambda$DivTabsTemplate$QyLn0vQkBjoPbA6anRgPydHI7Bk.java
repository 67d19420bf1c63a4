/*
 * Wraps a static Long check of DivTabsTemplate as a ValueValidator. It has no state, so the single
 * INSTANCE is reused for every call.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$QyLn0vQkBjoPbA6anRgPydHI7Bk  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$QyLn0vQkBjoPbA6anRgPydHI7Bk implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$QyLn0vQkBjoPbA6anRgPydHI7Bk INSTANCE = new _$$Lambda$DivTabsTemplate$QyLn0vQkBjoPbA6anRgPydHI7Bk();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$QyLn0vQkBjoPbA6anRgPydHI7Bk() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The value must be a Long, or the cast throws ClassCastException. The boolean from
        // DivTabsTemplate is returned unchanged.
        return DivTabsTemplate._lambda$QyLn0vQkBjoPbA6anRgPydHI7Bk((Long) obj);
    }
}
