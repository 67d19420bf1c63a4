/*
 * Packages a static List check in DivVideo as a single shared ListValidator, reachable only
 * through INSTANCE because the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator6 implements ListValidator {

  public static final DivVideoListValidator6 INSTANCE = new DivVideoListValidator6();

  private DivVideoListValidator6() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$eN5_ZuGNOZU_JzKvVqYUTpy5lfs(value);
  }
}
