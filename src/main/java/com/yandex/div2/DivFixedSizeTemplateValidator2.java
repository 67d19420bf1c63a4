/*
 * Adapts a second static Long check on DivFixedSizeTemplate to ValueValidator as a singleton.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedSizeTemplateValidator2 implements ValueValidator {
    public static final DivFixedSizeTemplateValidator2 INSTANCE = new DivFixedSizeTemplateValidator2();

    /**
     * Private, so INSTANCE is the only object of this class and is shared.
     */
    private DivFixedSizeTemplateValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return DivFixedSizeTemplate._lambda$uaM7Wq9ydOx4ErKQyT7DAyyKD0k((Long) obj);
    }
}
