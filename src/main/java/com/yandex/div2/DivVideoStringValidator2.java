/*
 * Exposes a static String check in DivVideo as a ValueValidator singleton, available only as
 * INSTANCE because the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoStringValidator2 implements ValueValidator<String> {

  public static final DivVideoStringValidator2 INSTANCE = new DivVideoStringValidator2();

  private DivVideoStringValidator2() {
  }

  @Override
  public final boolean isValid(String value) {
    return DivVideo._lambda$_aM3UXz58PhEtCe5okAeKzMmuHs(value);
  }
}
