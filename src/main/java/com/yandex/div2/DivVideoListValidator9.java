/*
 * Wraps a static List check in DivVideo in the ListValidator interface, keeping a single INSTANCE
 * that every caller of this class shares.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator9 implements ListValidator {

  public static final DivVideoListValidator9 INSTANCE = new DivVideoListValidator9();

  private DivVideoListValidator9() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$s7LVZNB_tDn2dYBmbRgqJjBnJ_s(value);
  }
}
