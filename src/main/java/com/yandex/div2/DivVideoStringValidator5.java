/*
 * Makes a static String check in DivVideo usable wherever a ValueValidator<String> is expected,
 * through the single INSTANCE this class allows.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoStringValidator5 implements ValueValidator<String> {

  public static final DivVideoStringValidator5 INSTANCE = new DivVideoStringValidator5();

  private DivVideoStringValidator5() {
  }

  @Override
  public final boolean isValid(String value) {
    return DivVideo._lambda$n8zBa8Cn3v0LGkJEV0Wlodx1Wos(value);
  }
}
