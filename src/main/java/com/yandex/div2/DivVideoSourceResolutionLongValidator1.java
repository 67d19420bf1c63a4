/*
 * Adapts a static Long check on DivVideoSource.Resolution to ValueValidator<Long>; isValid
 * forwards the value unchanged and returns that check's verdict as is.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceResolutionLongValidator1 implements ValueValidator<Long> {

  public static final DivVideoSourceResolutionLongValidator1 INSTANCE = new DivVideoSourceResolutionLongValidator1();

  private DivVideoSourceResolutionLongValidator1() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSource.Resolution._lambda$5FUL5WlaPVJH14LQOlvS3cslPo8(value);
  }
}
