/*
 * Wraps a static Long check in DivVideoSource.Resolution as one shared ValueValidator; isValid
 * returns exactly what that check reports for the value.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceResolutionLongValidator4 implements ValueValidator<Long> {

  public static final DivVideoSourceResolutionLongValidator4 INSTANCE = new DivVideoSourceResolutionLongValidator4();

  private DivVideoSourceResolutionLongValidator4() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSource.Resolution._lambda$cLO2dcFudgUEVwlT7mKEH5K9ACg(value);
  }
}
