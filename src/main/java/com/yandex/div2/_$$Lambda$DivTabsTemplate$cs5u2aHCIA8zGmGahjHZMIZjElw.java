/*
 * Turns a static String check of DivTabsTemplate into a ValueValidator object with no state,
 * reached through the one INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$cs5u2aHCIA8zGmGahjHZMIZjElw  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$cs5u2aHCIA8zGmGahjHZMIZjElw implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$cs5u2aHCIA8zGmGahjHZMIZjElw INSTANCE = new _$$Lambda$DivTabsTemplate$cs5u2aHCIA8zGmGahjHZMIZjElw();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$cs5u2aHCIA8zGmGahjHZMIZjElw() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Only String values survive the cast; anything else throws ClassCastException. The result
        // is exactly DivTabsTemplate's answer.
        return DivTabsTemplate._lambda$cs5u2aHCIA8zGmGahjHZMIZjElw((String) obj);
    }
}
