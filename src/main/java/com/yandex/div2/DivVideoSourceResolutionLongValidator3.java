/*
 * Lets a static Long check in DivVideoSource.Resolution be used wherever a ValueValidator<Long> is
 * expected, adding no logic beyond forwarding the value.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceResolutionLongValidator3 implements ValueValidator<Long> {

  public static final DivVideoSourceResolutionLongValidator3 INSTANCE = new DivVideoSourceResolutionLongValidator3();

  private DivVideoSourceResolutionLongValidator3() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSource.Resolution._lambda$Uk0wnG5ZLqxfX6zHXE84_NoOmCE(value);
  }
}
