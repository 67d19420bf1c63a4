/*
 * Presents a static list check of DivTabsTemplate as a ListValidator. It holds no fields, so the
 * single INSTANCE can serve every caller.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$GCoZfI2zAOMgWSN2TzT9L75rvJU  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$GCoZfI2zAOMgWSN2TzT9L75rvJU implements ListValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$GCoZfI2zAOMgWSN2TzT9L75rvJU INSTANCE = new _$$Lambda$DivTabsTemplate$GCoZfI2zAOMgWSN2TzT9L75rvJU();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$GCoZfI2zAOMgWSN2TzT9L75rvJU() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The list is forwarded without a cast or a copy. The boolean returned is exactly what the
        // DivTabsTemplate method decides for it.
        return DivTabsTemplate._lambda$GCoZfI2zAOMgWSN2TzT9L75rvJU(list);
    }
}
