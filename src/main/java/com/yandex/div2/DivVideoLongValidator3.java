/*
 * Presents a static Long check in DivVideo through ValueValidator<Long>, with isValid doing
 * nothing but forwarding the value and returning the verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoLongValidator3 implements ValueValidator<Long> {

  public static final DivVideoLongValidator3 INSTANCE = new DivVideoLongValidator3();

  private DivVideoLongValidator3() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideo._lambda$j5WbG8HwDXRljqAYSBJvWPyR9g8(value);
  }
}
