/*
 * Wraps a static check from the nested DivText.Ellipsis class on String values as a
 * ValueValidator, shared through a single field-free instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$Ellipsis$8Yo9Vi6bbs5YHqIEqLKqVZOoVvU implements ValueValidator {
    public static final _$$Lambda$DivText$Ellipsis$8Yo9Vi6bbs5YHqIEqLKqVZOoVvU INSTANCE = new _$$Lambda$DivText$Ellipsis$8Yo9Vi6bbs5YHqIEqLKqVZOoVvU();

    private _$$Lambda$DivText$Ellipsis$8Yo9Vi6bbs5YHqIEqLKqVZOoVvU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException at this cast, while null passes through
        // to the Ellipsis check.
        return DivText.Ellipsis._lambda$8Yo9Vi6bbs5YHqIEqLKqVZOoVvU((String) obj);
    }
}
