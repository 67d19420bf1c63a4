/*
 * Wraps a second static Long check on DivFixedSize as a singleton ValueValidator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedSizeValidator2 implements ValueValidator {
    public static final DivFixedSizeValidator2 INSTANCE = new DivFixedSizeValidator2();

    /**
     * The private constructor restricts access to INSTANCE.
     */
    private DivFixedSizeValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedSize._lambda$SdX07JFcJgi_dgkgWoNukJE0yw0((Long) obj);
    }
}
