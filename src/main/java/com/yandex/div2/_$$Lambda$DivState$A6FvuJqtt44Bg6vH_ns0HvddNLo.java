/*
 * Adapts the static Double check DivState._lambda$A6FvuJqtt44Bg6vH_ns0HvddNLo to ValueValidator
 * via one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivState$A6FvuJqtt44Bg6vH_ns0HvddNLo implements ValueValidator {
    public static final _$$Lambda$DivState$A6FvuJqtt44Bg6vH_ns0HvddNLo INSTANCE = new _$$Lambda$DivState$A6FvuJqtt44Bg6vH_ns0HvddNLo();

    private _$$Lambda$DivState$A6FvuJqtt44Bg6vH_ns0HvddNLo() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast needs a Double or null; other boxed numbers throw ClassCastException.
        return DivState._lambda$A6FvuJqtt44Bg6vH_ns0HvddNLo((Double) obj);
    }
}
