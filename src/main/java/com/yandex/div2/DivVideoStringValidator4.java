/*
 * Wraps a static String check in DivVideo as one shared ValueValidator whose result is exactly
 * what that check returns for the string.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoStringValidator4 implements ValueValidator<String> {

  public static final DivVideoStringValidator4 INSTANCE = new DivVideoStringValidator4();

  private DivVideoStringValidator4() {
  }

  @Override
  public final boolean isValid(String value) {
    return DivVideo._lambda$kOeQIZblvEHmDtuKJkz9DhXNEjE(value);
  }
}
