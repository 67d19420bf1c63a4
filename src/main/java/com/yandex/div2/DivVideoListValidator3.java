/*
 * Turns a static List check in DivVideo into a ListValidator whose isValid simply forwards the
 * list and returns that check's verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator3 implements ListValidator {

  public static final DivVideoListValidator3 INSTANCE = new DivVideoListValidator3();

  private DivVideoListValidator3() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$ZHqq7h_KfrP7tBzzrWwbGDaSGAM(value);
  }
}
