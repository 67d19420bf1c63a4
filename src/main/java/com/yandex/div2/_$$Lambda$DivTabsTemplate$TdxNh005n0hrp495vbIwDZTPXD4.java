/*
 * Presents a static list check of DivTabsTemplate as a ListValidator. It keeps no state, so the
 * single INSTANCE serves all callers.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$TdxNh005n0hrp495vbIwDZTPXD4  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$TdxNh005n0hrp495vbIwDZTPXD4 implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$TdxNh005n0hrp495vbIwDZTPXD4 INSTANCE = new _$$Lambda$DivTabsTemplate$TdxNh005n0hrp495vbIwDZTPXD4();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$TdxNh005n0hrp495vbIwDZTPXD4() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The raw list is forwarded without a cast. Its validity, including for an empty list, is
        // whatever DivTabsTemplate returns.
        return DivTabsTemplate._lambda$TdxNh005n0hrp495vbIwDZTPXD4(list);
    }
}
