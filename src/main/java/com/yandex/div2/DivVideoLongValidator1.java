/*
 * Adapts a static Long check in DivVideo to ValueValidator<Long>; isValid passes the boxed value
 * through and returns that check's result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoLongValidator1 implements ValueValidator<Long> {

  public static final DivVideoLongValidator1 INSTANCE = new DivVideoLongValidator1();

  private DivVideoLongValidator1() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideo._lambda$VfrZGIZ6zHeplUikeqkbS_zZe90(value);
  }
}
