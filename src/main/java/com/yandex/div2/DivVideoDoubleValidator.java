/*
 * Exposes a static Double check in DivVideo as a ValueValidator, with the private constructor
 * leaving INSTANCE as the one shared object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivVideoDoubleValidator implements ValueValidator<Double> {

  public static final DivVideoDoubleValidator INSTANCE = new DivVideoDoubleValidator();

  private DivVideoDoubleValidator() {
  }

  @Override
  public final boolean isValid(Double value) {
    return DivVideo._lambda$EOLzHlBEiJoGYTGRa4XF0gkuqtQ(value);
  }
}
