/*
 * Exposes a static list check of DivTabsTemplate as a ListValidator with no state, reached through
 * the one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$FgPc8g6e48y1D6wlmTQ24C2_CEc  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$FgPc8g6e48y1D6wlmTQ24C2_CEc implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$FgPc8g6e48y1D6wlmTQ24C2_CEc INSTANCE = new _$$Lambda$DivTabsTemplate$FgPc8g6e48y1D6wlmTQ24C2_CEc();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$FgPc8g6e48y1D6wlmTQ24C2_CEc() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The raw list is handed on unchanged and uncast, so which element types are accepted, and
        // the verdict, depend entirely on DivTabsTemplate.
        return DivTabsTemplate._lambda$FgPc8g6e48y1D6wlmTQ24C2_CEc(list);
    }
}
