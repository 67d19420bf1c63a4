/*
 * Adapts DivActionSetVariableTemplate.isSecondStringValid to ValueValidator through a single
 * shared instance with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionSetVariableTemplateValidator2 implements ValueValidator {
    public static final DivActionSetVariableTemplateValidator2 INSTANCE = new DivActionSetVariableTemplateValidator2();

    /**
     * The constructor is private, so INSTANCE is the copy that other classes obtain.
     */
    private DivActionSetVariableTemplateValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        return DivActionSetVariableTemplate.isSecondStringValid((String) value);
    }
}
