/*
 * Presents a static String check in DivVideo through ValueValidator<String>, with isValid adding
 * nothing beyond passing the value along.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoStringValidator3 implements ValueValidator<String> {

  public static final DivVideoStringValidator3 INSTANCE = new DivVideoStringValidator3();

  private DivVideoStringValidator3() {
  }

  @Override
  public final boolean isValid(String value) {
    return DivVideo._lambda$g5yuyvtAKoMfJV2zjyewrGbYz3s(value);
  }
}
