/*
 * Adapts a static Long check on DivWrapContentSizeTemplate.ConstraintSizeTemplate to the
 * ValueValidator interface, shared through one stateless INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivWrapContentSizeTemplateConstraintSizeLongValidatorFirst implements ValueValidator {

    public static final DivWrapContentSizeTemplateConstraintSizeLongValidatorFirst INSTANCE = new DivWrapContentSizeTemplateConstraintSizeLongValidatorFirst();

    private DivWrapContentSizeTemplateConstraintSizeLongValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Long; the boolean
        // returned is the delegate's answer unchanged.
        return DivWrapContentSizeTemplate.ConstraintSizeTemplate._lambda$JsTYrNzwQLvz10ODSMs2sVDMxYQ((Long) obj);
    }
}
