/*
 * Adapts a static Long check in DivVideoSourceTemplate.ResolutionTemplate to ValueValidator<Long>,
 * exposed only as the shared INSTANCE because the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceTemplateResolutionLongValidator1 implements ValueValidator<Long> {

  public static final DivVideoSourceTemplateResolutionLongValidator1 INSTANCE = new DivVideoSourceTemplateResolutionLongValidator1();

  private DivVideoSourceTemplateResolutionLongValidator1() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSourceTemplate.ResolutionTemplate._lambda$AljIB3VKrqSPXMAL1ud7_VLcz_8(value);
  }
}
