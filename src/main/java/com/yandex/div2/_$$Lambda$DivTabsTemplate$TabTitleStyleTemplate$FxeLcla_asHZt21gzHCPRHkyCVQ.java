/*
 * Exposes a static Long check of DivTabsTemplate.TabTitleStyleTemplate as a ValueValidator. The
 * single INSTANCE holds no state and can be shared.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$FxeLcla_asHZt21gzHCPRHkyCVQ  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$FxeLcla_asHZt21gzHCPRHkyCVQ implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$FxeLcla_asHZt21gzHCPRHkyCVQ INSTANCE = new _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$FxeLcla_asHZt21gzHCPRHkyCVQ();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$FxeLcla_asHZt21gzHCPRHkyCVQ() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A value that is not a Long throws ClassCastException at the cast. Otherwise
        // TabTitleStyleTemplate's verdict is passed back untouched.
        return DivTabsTemplate.TabTitleStyleTemplate._lambda$FxeLcla_asHZt21gzHCPRHkyCVQ((Long) obj);
    }
}
