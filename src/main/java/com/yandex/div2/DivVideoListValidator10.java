/*
 * Wraps a static List check in DivVideo as a ListValidator singleton, so callers share INSTANCE
 * instead of building new validator objects.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator10 implements ListValidator {

  public static final DivVideoListValidator10 INSTANCE = new DivVideoListValidator10();

  private DivVideoListValidator10() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$xhm7wleFeykDyRLJ4Lh2N6BvNYs(value);
  }
}
