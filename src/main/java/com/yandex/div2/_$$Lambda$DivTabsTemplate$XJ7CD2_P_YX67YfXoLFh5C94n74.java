/*
 * Adapts a static list check of DivTabsTemplate to the ListValidator interface, with one shared
 * INSTANCE and no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$XJ7CD2_P_YX67YfXoLFh5C94n74  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$XJ7CD2_P_YX67YfXoLFh5C94n74 implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$XJ7CD2_P_YX67YfXoLFh5C94n74 INSTANCE = new _$$Lambda$DivTabsTemplate$XJ7CD2_P_YX67YfXoLFh5C94n74();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$XJ7CD2_P_YX67YfXoLFh5C94n74() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list passes through untouched, so element types and the verdict are both left to the
        // DivTabsTemplate method.
        return DivTabsTemplate._lambda$XJ7CD2_P_YX67YfXoLFh5C94n74(list);
    }
}
