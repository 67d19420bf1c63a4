/*
 * Offers a static List check in DivVideo as a ListValidator; isValid adds no logic of its own
 * beyond forwarding the list.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoListValidator5 implements ListValidator {

  public static final DivVideoListValidator5 INSTANCE = new DivVideoListValidator5();

  private DivVideoListValidator5() {
  }

  @Override
  public final boolean isValid(List value) {
    return DivVideo._lambda$cbLyVFiDFSR9hJLlnyDOWhTXeIk(value);
  }
}
