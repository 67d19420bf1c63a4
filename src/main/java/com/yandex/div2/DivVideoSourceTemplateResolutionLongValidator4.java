/*
 * Bridges a static Long check in DivVideoSourceTemplate.ResolutionTemplate to
 * ValueValidator<Long>; the validator adds no logic and simply reports what that check returns.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceTemplateResolutionLongValidator4 implements ValueValidator<Long> {

  public static final DivVideoSourceTemplateResolutionLongValidator4 INSTANCE = new DivVideoSourceTemplateResolutionLongValidator4();

  private DivVideoSourceTemplateResolutionLongValidator4() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSourceTemplate.ResolutionTemplate._lambda$V5b14Gl8QpMNSi6eFbYcUi_YuR4(value);
  }
}
