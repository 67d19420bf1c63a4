/*
 * Exposes a static Long check in DivVideoSource.Resolution as a ValueValidator singleton,
 * reachable only through INSTANCE since the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceResolutionLongValidator2 implements ValueValidator<Long> {

  public static final DivVideoSourceResolutionLongValidator2 INSTANCE = new DivVideoSourceResolutionLongValidator2();

  private DivVideoSourceResolutionLongValidator2() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSource.Resolution._lambda$M94j7vK8PrarA4oNOUx_MtvcNZI(value);
  }
}
