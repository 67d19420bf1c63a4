/*
 * Adapts a static DivText Long predicate to the ValueValidator interface through a single reusable
 * instance with no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$ALqWHsUlytJt4HOW9UfmmI4z1f0 implements ValueValidator {
    /**
     * Parsers share this one object, because the private constructor stops other classes from
     * creating more.
     */
    public static final _$$Lambda$DivText$ALqWHsUlytJt4HOW9UfmmI4z1f0 INSTANCE = new _$$Lambda$DivText$ALqWHsUlytJt4HOW9UfmmI4z1f0();

    private _$$Lambda$DivText$ALqWHsUlytJt4HOW9UfmmI4z1f0() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$ALqWHsUlytJt4HOW9UfmmI4z1f0((Long) obj);
    }
}
