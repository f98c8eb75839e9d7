/*
 * Parses a base-10 string to an Integer, returning null instead of throwing on empty input, a lone
 * sign, a non-digit or a value outside int range.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class IntParser {

  public static final Integer parseIntOrNull(String str) {
    CharsKt.checkRadix(10);
    int length = str.length();
    if (length == 0) {
      return null;
    }
    char charAt = str.charAt(0);
    int limit = -2147483647;
    int start;
    boolean isNegative;
    // A first char below '0' is read as a sign; only '-' or '+' followed by digits is accepted.
    if (!(Intrinsics.compare(charAt, 48) < 0)) {
      start = 0;
      isNegative = false;
    } else if (length == 1) {
      return null;
    } else {
      start = 1;
      if (charAt == '-') {
        isNegative = true;
        limit = Integer.MIN_VALUE;
      } else if (charAt != '+') {
        return null;
      } else {
        isNegative = false;
      }
    }
    // The value is accumulated negatively so that Integer.MIN_VALUE fits.
    int limitForMaxRadix = -59652323;
    int result = 0;
    for (int index = start; index < length; index++) {
      int digit = Character.digit((int) str.charAt(index), 10);
      if (digit < 0) {
        return null;
      }
      // Once result passes -59652323, the bound becomes limit / 10, -214748364 for either sign;
      // passing that means multiplying by 10 would overflow.
      if (result < limitForMaxRadix) {
        if (limitForMaxRadix != -59652323) {
          return null;
        }
        limitForMaxRadix = limit / 10;
        if (result < limitForMaxRadix) {
          return null;
        }
      }
      result *= 10;
      // Checked before subtracting: "-2147483648" reaches -2147483640, equal to limit + 8, so it
      // passes; "2147483648" gives limit + 8 = -2147483639 and returns null.
      if (result < limit + digit) {
        return null;
      }
      result -= digit;
    }
    return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
  }
}
