/*
 * Exposes a static list check of DivTabsTemplate through the ListValidator interface, using one
 * shared instance with no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$J_KD2xwZa8pn7G6Rysjc_tu4sUk  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$J_KD2xwZa8pn7G6Rysjc_tu4sUk implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$J_KD2xwZa8pn7G6Rysjc_tu4sUk INSTANCE = new _$$Lambda$DivTabsTemplate$J_KD2xwZa8pn7G6Rysjc_tu4sUk();

    /**
     * Private, which keeps INSTANCE the single object callers share.
     */
    private /* synthetic */ _$$Lambda$DivTabsTemplate$J_KD2xwZa8pn7G6Rysjc_tu4sUk() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list is passed on as received, with no cast. Whether it is valid, empty lists
        // included, is decided only by DivTabsTemplate.
        return DivTabsTemplate._lambda$J_KD2xwZa8pn7G6Rysjc_tu4sUk(list);
    }
}
