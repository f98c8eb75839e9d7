package com.android.launcher3;

import android.graphics.PointF;

import java.util.List;

/**
 * Utility class for various geometry calculations.
 */
public class GeometryUtils {

  public static float interpolate(float start, float stop, float amount) {
    return InterpolationMath.lerp(stop, start, amount, start);
  }

  public static float clamp(float x, float min, float max) {
    // If min exceeds max, min is returned.
    return Math.max(min, Math.min(max, x));
  }

  public static int clamp(int x, int min, int max) {
    return Math.max(min, Math.min(max, x));
  }

  /**
   * Both arguments are truncated to int first. A y strictly between -1 and 1 becomes 0 and the
   * division throws. For example, (-7.5, 3) gives -7 with floor quotient -3, so the result is 2.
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

  public static void addIfAccepts(
          Layout root, int rotationHint, List<Layout> out, Layout self, Item item) {
    // The child is added only when root accepts the item's index at this rotation.
    if (root.accepts(item.getIndex(), rotationHint)) {
      out.add(self.getChild(item.getIndex()).withItem(item));
    }
  }
}
