/*
 * Presents a static List check in DivVideo through the ListValidator interface; the private
 * constructor makes INSTANCE the only available object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator2 implements ListValidator {

  public static final DivVideoListValidator2 INSTANCE = new DivVideoListValidator2();

  private DivVideoListValidator2() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$Sj1meYffo3tRCL9VBEsc2i5Np18(value);
  }
}
