/*
 * Adapts a static list check in DivTabsTemplate to the ListValidator interface, through one shared
 * instance with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$H6AMGGDvilaZM2u12nE9UGReK94  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$H6AMGGDvilaZM2u12nE9UGReK94 implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$H6AMGGDvilaZM2u12nE9UGReK94 INSTANCE = new _$$Lambda$DivTabsTemplate$H6AMGGDvilaZM2u12nE9UGReK94();

    /**
     * Private, so INSTANCE is the only object of this type. Callers reuse it instead of building
     * copies.
     */
    private /* synthetic */ _$$Lambda$DivTabsTemplate$H6AMGGDvilaZM2u12nE9UGReK94() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list goes through as received. Handling of empty or mixed lists is left to
        // DivTabsTemplate.
        return DivTabsTemplate._lambda$H6AMGGDvilaZM2u12nE9UGReK94(list);
    }
}
