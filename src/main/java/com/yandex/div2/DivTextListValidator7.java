/*
 * Stateless list validator that passes each list unchanged to a static check in DivText and
 * returns that check's answer.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator7 implements ListValidator {
    public static final DivTextListValidator7 INSTANCE = new DivTextListValidator7();

    /**
     * Private, so INSTANCE is the only object.
     */
    private DivTextListValidator7() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivText._lambda$tgEZS_l6BxSQqDjIyK0nT4QXT4k(list);
    }
}
