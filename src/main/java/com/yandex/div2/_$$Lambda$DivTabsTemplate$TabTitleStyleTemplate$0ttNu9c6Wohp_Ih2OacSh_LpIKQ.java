/*
 * Adapts a static Long check of DivTabsTemplate.TabTitleStyleTemplate to ValueValidator. The
 * object holds no fields, so the one INSTANCE can be reused across parses.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$0ttNu9c6Wohp_Ih2OacSh_LpIKQ  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$0ttNu9c6Wohp_Ih2OacSh_LpIKQ implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$0ttNu9c6Wohp_Ih2OacSh_LpIKQ INSTANCE = new _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$0ttNu9c6Wohp_Ih2OacSh_LpIKQ();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$0ttNu9c6Wohp_Ih2OacSh_LpIKQ() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Only Long values get past the cast; any other type raises ClassCastException. The
        // returned boolean is exactly what TabTitleStyleTemplate computes.
        return DivTabsTemplate.TabTitleStyleTemplate._lambda$0ttNu9c6Wohp_Ih2OacSh_LpIKQ((Long) obj);
    }
}
