/*
 * Wraps a static Double check of DivTabsTemplate as a ValueValidator with no state, so parsing
 * code can pass the check around as an object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

/* renamed from: com.yandex.div2.-$$Lambda$DivTabsTemplate$FGfaeKEqaCXEKv4XNGX1lh1KbJU  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DivTabsTemplate$FGfaeKEqaCXEKv4XNGX1lh1KbJU implements ValueValidator {
    public static final /* synthetic */ _$$Lambda$DivTabsTemplate$FGfaeKEqaCXEKv4XNGX1lh1KbJU INSTANCE = new _$$Lambda$DivTabsTemplate$FGfaeKEqaCXEKv4XNGX1lh1KbJU();

    private /* synthetic */ _$$Lambda$DivTabsTemplate$FGfaeKEqaCXEKv4XNGX1lh1KbJU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Double. Otherwise the
        // true or false result comes straight from DivTabsTemplate.
        return DivTabsTemplate._lambda$FGfaeKEqaCXEKv4XNGX1lh1KbJU((Double) obj);
    }
}
