/*
 * Turns a static Long check in DivVideoSourceTemplate.ResolutionTemplate into a ValueValidator
 * singleton, so every caller of this class reuses INSTANCE rather than building its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceTemplateResolutionLongValidator3 implements ValueValidator<Long> {

  public static final DivVideoSourceTemplateResolutionLongValidator3 INSTANCE = new DivVideoSourceTemplateResolutionLongValidator3();

  private DivVideoSourceTemplateResolutionLongValidator3() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSourceTemplate.ResolutionTemplate._lambda$U4J4bSnPpDQYLFklSDV4d8HP_4U(value);
  }
}
