/*
 * Wraps a static String check of DivTabsTemplate as a ValueValidator with no state, which parsing
 * code reuses through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$ZnuYcgwUbk7zl_sxPkLzUje5gP4  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$ZnuYcgwUbk7zl_sxPkLzUje5gP4 implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$ZnuYcgwUbk7zl_sxPkLzUje5gP4 INSTANCE = new _$$Lambda$DivTabsTemplate$ZnuYcgwUbk7zl_sxPkLzUje5gP4();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$ZnuYcgwUbk7zl_sxPkLzUje5gP4() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast to String throws ClassCastException for any other type. Otherwise
        // DivTabsTemplate's boolean is returned unchanged.
        return DivTabsTemplate._lambda$ZnuYcgwUbk7zl_sxPkLzUje5gP4((String) obj);
    }
}
