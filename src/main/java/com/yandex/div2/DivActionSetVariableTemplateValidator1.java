/*
 * Adapts DivActionSetVariableTemplate.isFirstStringValid to ValueValidator through a single shared
 * instance with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionSetVariableTemplateValidator1 implements ValueValidator {
    public static final DivActionSetVariableTemplateValidator1 INSTANCE = new DivActionSetVariableTemplateValidator1();

    private DivActionSetVariableTemplateValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // The String cast throws ClassCastException when the value is of any other type.
        return DivActionSetVariableTemplate.isFirstStringValid((String) value);
    }
}
