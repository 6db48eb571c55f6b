/*
 * Returns a paint's line height as descent minus ascent, where ascent is negative.
 */
package com.mivovio.mivovio.util;

import android.graphics.Paint;

public class PaintUtils {

  public static float getTextHeight(Paint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    return fm.descent - fm.ascent;
  }
}
