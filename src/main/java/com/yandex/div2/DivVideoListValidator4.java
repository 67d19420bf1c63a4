/*
 * Bridges a static List check in DivVideo to ListValidator, exposing it only through the shared
 * INSTANCE since construction is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator4 implements ListValidator {

  public static final DivVideoListValidator4 INSTANCE = new DivVideoListValidator4();

  private DivVideoListValidator4() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$cIlkLu8dVZ4MpETxpj_OSBnaeVU(value);
  }
}
