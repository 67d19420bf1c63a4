/*
 * Turns a static Long check in DivVideo into a shared ValueValidator; the private constructor
 * prevents any object other than INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoLongValidator4 implements ValueValidator<Long> {

  public static final DivVideoLongValidator4 INSTANCE = new DivVideoLongValidator4();

  private DivVideoLongValidator4() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideo._lambda$nGRHVCMwJwDrGyDXZZATrdGCo1Q(value);
  }
}
