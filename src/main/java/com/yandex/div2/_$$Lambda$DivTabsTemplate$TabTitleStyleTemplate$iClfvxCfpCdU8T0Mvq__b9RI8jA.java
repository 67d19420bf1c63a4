/*
 * Wraps a static String check of DivTabsTemplate.TabTitleStyleTemplate as a ValueValidator with no
 * state, shared through its one INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$iClfvxCfpCdU8T0Mvq__b9RI8jA  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$iClfvxCfpCdU8T0Mvq__b9RI8jA implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$iClfvxCfpCdU8T0Mvq__b9RI8jA INSTANCE = new _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$iClfvxCfpCdU8T0Mvq__b9RI8jA();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$TabTitleStyleTemplate$iClfvxCfpCdU8T0Mvq__b9RI8jA() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast requires a String; other types throw ClassCastException. Whether the text is
        // accepted is decided by TabTitleStyleTemplate.
        return DivTabsTemplate.TabTitleStyleTemplate._lambda$iClfvxCfpCdU8T0Mvq__b9RI8jA((String) obj);
    }
}
