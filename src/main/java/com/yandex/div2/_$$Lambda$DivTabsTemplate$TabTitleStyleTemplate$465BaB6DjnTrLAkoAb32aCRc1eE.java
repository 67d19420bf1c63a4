/*
 * Presents a static String check of DivTabsTemplate.TabTitleStyleTemplate as a ValueValidator,
 * through one shared INSTANCE with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$465BaB6DjnTrLAkoAb32aCRc1eE  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$465BaB6DjnTrLAkoAb32aCRc1eE implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$465BaB6DjnTrLAkoAb32aCRc1eE INSTANCE = new _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$465BaB6DjnTrLAkoAb32aCRc1eE();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$465BaB6DjnTrLAkoAb32aCRc1eE() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The argument is cast to String, so numbers or other objects cause ClassCastException.
        // Acceptance is decided wholly by TabTitleStyleTemplate.
        return DivTabsTemplate.TabTitleStyleTemplate._lambda$465BaB6DjnTrLAkoAb32aCRc1eE((String) obj);
    }
}
