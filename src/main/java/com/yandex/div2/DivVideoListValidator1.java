/*
 * Adapts a static List check in DivVideo to ListValidator; isValid hands the list straight through
 * and returns that check's result unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator1 implements ListValidator {

  public static final DivVideoListValidator1 INSTANCE = new DivVideoListValidator1();

  private DivVideoListValidator1() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$HoRuR7OVWODU_MNrAdnu5rt9tKE(value);
  }
}
