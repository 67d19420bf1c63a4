/*
 * Presents a second static String check of DivTabsTemplate.ItemTemplate as a ValueValidator,
 * shared through the one INSTANCE with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$ItemTemplate$hNhZktn3z14_qPSPuFBxgb6qpfs  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$ItemTemplate$hNhZktn3z14_qPSPuFBxgb6qpfs implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$ItemTemplate$hNhZktn3z14_qPSPuFBxgb6qpfs INSTANCE = new _$$Lambda$DivTabsTemplate$ItemTemplate$hNhZktn3z14_qPSPuFBxgb6qpfs();

    /**
     * Private, so this validator can be obtained only through INSTANCE.
     */
    private /* synthetic */ _$$Lambda$DivTabsTemplate$ItemTemplate$hNhZktn3z14_qPSPuFBxgb6qpfs() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast to String fails with ClassCastException for any other type. The result is
        // exactly what ItemTemplate returns.
        return DivTabsTemplate.ItemTemplate._lambda$hNhZktn3z14_qPSPuFBxgb6qpfs((String) obj);
    }
}
