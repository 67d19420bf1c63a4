/*
 * Turns a number of seconds into a text of hour, minute and second fields. The hour field appears
 * only from 3600 seconds upward, and values below 10 get a fixed prefix. Zero, negative input or
 * any exception gives an empty string.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

public final class DurationFormatter {
  public static String formatDuration(long durationSec) {
    if (durationSec <= 0) {
      return "";
    }
    try {
      StringBuilder durationBuilder = new StringBuilder();
      // The cast keeps only the low 32 bits, so very large inputs produce wrong hours.
      int hms = (int) durationSec;
      int h = hms / 3600;
      if (h >= 1) {
        if (h < 10) {
          durationBuilder.append(XorStringDecoder.decodeXor(new byte[] {92}, 108));
        }
        durationBuilder.append(h);
        durationBuilder.append(XorStringDecoder.decodeXor(new byte[] {-48}, 234));
      }
      // Takes what is left after the whole hours. For 3725 seconds: h = 1, rest = 125, m = 2, s =
      // 5.
      long rest = durationSec - h * 3600;
      int m = (int) rest / 60;
      if (m >= 1) {
        if (m < 10) {
          durationBuilder.append(StringDecryptor.decrypt2(new byte[] {}, 22));
        }
        durationBuilder.append(m);
        durationBuilder.append(StringDecryptor.decrypt2(new byte[] {}, 209));
      } else {
        // A zero minute or second field is written as a fixed text instead of a number.
        durationBuilder.append(StringDecryptor.decrypt2(new byte[] {}, 104));
      }
      int s = (int) (rest - m * 60);
      if (s >= 1) {
        if (s < 10) {
          durationBuilder.append(StringDecryptor.decrypt2(new byte[] {}, 212));
        }
        durationBuilder.append(s);
      } else {
        durationBuilder.append(StringDecryptor.decrypt2(new byte[] {}, 85));
      }
      return durationBuilder.toString();
    } catch (Exception e) {
    }
    return "";
  }
}
