/*
 * Forwards each list passed to isValid to a static check in DivVideo, making that check usable
 * wherever a ListValidator is expected.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator7 implements ListValidator {

  public static final DivVideoListValidator7 INSTANCE = new DivVideoListValidator7();

  private DivVideoListValidator7() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$gyELPsjRBFu5bPHOj_rfu___bos(value);
  }
}
