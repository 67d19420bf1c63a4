/*
 * Turns a static String check of DivTabsTemplate.ItemTemplate into a ValueValidator object. It
 * keeps no state, so every caller shares the single INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$ItemTemplate$6UC9Umb_n9UhVAZIst_hDf_Vs90  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$ItemTemplate$6UC9Umb_n9UhVAZIst_hDf_Vs90 implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$ItemTemplate$6UC9Umb_n9UhVAZIst_hDf_Vs90 INSTANCE = new _$$Lambda$DivTabsTemplate$ItemTemplate$6UC9Umb_n9UhVAZIst_hDf_Vs90();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$ItemTemplate$6UC9Umb_n9UhVAZIst_hDf_Vs90() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The value is cast to String first, so passing a number or any other type throws
        // ClassCastException. The check itself lives in ItemTemplate.
        return DivTabsTemplate.ItemTemplate._lambda$6UC9Umb_n9UhVAZIst_hDf_Vs90((String) obj);
    }
}
