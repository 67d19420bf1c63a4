/*
 * Adapts a static String check in DivVideo to ValueValidator<String>; isValid forwards the string
 * and returns that check's verdict unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoStringValidator1 implements ValueValidator<String> {

  public static final DivVideoStringValidator1 INSTANCE = new DivVideoStringValidator1();

  private DivVideoStringValidator1() {
  }

  @Override
  public final boolean isValid(String value) {
    return DivVideo._lambda$EYmIReaYZZJBUIz1oNvTG0O7eks(value);
  }
}
