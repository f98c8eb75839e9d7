/*
 * Static helpers for interpolation, clamping, floor modulo and point addition, plus one that adds
 * a resolved key path when an item's name matches.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

/**
 * Utility class for various geometry calculations.
 */
public class GeometryUtils {

  public static float interpolate(float start, float stop, float amount) {
    return MiscUtils.lerp(start, stop, amount);
  }

  public static float clamp(float x, float min, float max) {
    // If min exceeds max, the result is always min.
    return Math.max(min, Math.min(max, x));
  }

  public static int clamp(int x, int min, int max) {
    return Math.max(min, Math.min(max, x));
  }

  /**
   * Truncates both floats to int, then floors the quotient when signs differ: floorMod(-7, 3)
   * gives i3 = -2, adjusted to -3, result 2; a y truncating to 0 throws ArithmeticException.
   */
  public static int floorMod(float x, float y) {
    int i = (int) x;
    int i2 = (int) y;
    int i3 = i / i2;
    if (!((i ^ i2) >= 0) && i % i2 != 0) {
      i3--;
    }
    return i - (i2 * i3);
  }

  public static PointF tempPoint = new PointF();

  public static PointF add(PointF a, PointF b) {
    return new PointF(a.x + b.x, a.y + b.y);
  }

  /**
   * Adds self, extended by the item's name and resolved to item, to out only when root fully
   * resolves that name at rotationHint.
   */
  public static void addIfAccepts(
          KeyPath root, int rotationHint, List<KeyPath> out, KeyPath self, KeyPathElementContent item) {
    if (root.fullyResolvesTo(item.getName(), rotationHint)) {
      out.add(self.addKey(item.getName()).resolve(item));
    }
  }
}
