/*
 * Exposes a static Long check in DivVideo as a ValueValidator singleton, reachable only through
 * INSTANCE because the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoLongValidator2 implements ValueValidator<Long> {

  public static final DivVideoLongValidator2 INSTANCE = new DivVideoLongValidator2();

  private DivVideoLongValidator2() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideo._lambda$dCQNA7QxcOSdDmdSNNtimTMOaXU(value);
  }
}
