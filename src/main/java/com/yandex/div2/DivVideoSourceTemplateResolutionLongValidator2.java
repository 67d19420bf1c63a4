/*
 * Presents a static Long check in DivVideoSourceTemplate.ResolutionTemplate through
 * ValueValidator<Long>; isValid forwards the boxed value and returns that check's result without
 * change.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoSourceTemplateResolutionLongValidator2 implements ValueValidator<Long> {

  public static final DivVideoSourceTemplateResolutionLongValidator2 INSTANCE = new DivVideoSourceTemplateResolutionLongValidator2();

  private DivVideoSourceTemplateResolutionLongValidator2() {
  }

  @Override
  public final boolean isValid(Long value) {
    return DivVideoSourceTemplate.ResolutionTemplate._lambda$NMuJSdZNmQBNIxnZIHRZkHyah10(value);
  }
}
