/*
 * Adapts a static DivText.Ellipsis predicate on String values to the ValueValidator interface
 * through one shared object that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$Ellipsis$e8oRuGsbgyzEnf18YC29FU2bF2w implements ValueValidator {
    public static final _$$Lambda$DivText$Ellipsis$e8oRuGsbgyzEnf18YC29FU2bF2w INSTANCE = new _$$Lambda$DivText$Ellipsis$e8oRuGsbgyzEnf18YC29FU2bF2w();

    private _$$Lambda$DivText$Ellipsis$e8oRuGsbgyzEnf18YC29FU2bF2w() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast fails with ClassCastException unless the value is a String or null, so the
        // check never sees other types.
        return DivText.Ellipsis._lambda$e8oRuGsbgyzEnf18YC29FU2bF2w((String) obj);
    }
}
