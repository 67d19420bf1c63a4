/*
 * Exposes a third static Long check on DivSlider as a stateless ValueValidator via INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderLongValidator3 implements ValueValidator {

    public static final DivSliderLongValidator3 INSTANCE = new DivSliderLongValidator3();

    /**
     * Private, so callers share INSTANCE; the class keeps no per-call state.
     */
    private DivSliderLongValidator3() {
    }

    @Override
    public final boolean isValid(Object v) {
        return DivSlider._lambda$pfgKJnp11OjAQsnFrWRfA4ZGLjw((Long) v);
    }

}
