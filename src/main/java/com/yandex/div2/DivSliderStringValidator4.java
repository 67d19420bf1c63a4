/*
 * Exposes a fourth static String check on DivSlider as a stateless ValueValidator through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderStringValidator4 implements ValueValidator {

    /**
     * The one shared object; it carries no state, so concurrent callers cannot interfere.
     */
    public static final DivSliderStringValidator4 INSTANCE = new DivSliderStringValidator4();

    private DivSliderStringValidator4() {
    }

    @Override
    public final boolean isValid(Object v) {
        return DivSlider._lambda$o9k6r8gONll22gaIomy6ofAWjWI((String) v);
    }

}
