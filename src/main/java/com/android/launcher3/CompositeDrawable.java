/*
 * Draw operation that groups child draw operations and draws each child in list order using its
 * own stored matrix.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.List;

public class CompositeDrawable extends ShapeOutline.DrawOperation {

  public final List children;
  public final Matrix transform;

  public CompositeDrawable(ShapeOutline outline, List list,
      Matrix matrix) {
    super();
    this.children = list;
    this.transform = matrix;
  }

  @Override
  public void draw(Matrix matrix, ShadowRenderer shadowPainter, int i, Canvas canvas) {

    // The raw list is cast unchecked, so an element that is not a DrawOperation throws
    // ClassCastException here.
    for (ShapeOutline.DrawOperation drawNode : (List<ShapeOutline.DrawOperation>) children) {
      // Passes the stored transform, not the matrix argument, which is ignored.
      drawNode.draw(transform, shadowPainter, i, canvas);
    }
  }
}
