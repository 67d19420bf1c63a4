/*
 * Makes a static List check in DivVideo available as a ListValidator; the result of isValid is
 * exactly what that check returns.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator8 implements ListValidator {

  public static final DivVideoListValidator8 INSTANCE = new DivVideoListValidator8();

  private DivVideoListValidator8() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$rAdlI0D3Dch6Z1BPOsyqKSL3jMQ(value);
  }
}
