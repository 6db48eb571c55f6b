/*
 * Wraps another drawable and draws it with a transparent hole whose shape is set by a path.
 * Bounds, alpha, color filter and opacity are forwarded to the wrapped drawable. setPath replaces
 * the hole shape, and a null or empty path draws the wrapped drawable unchanged.
 */
package com.mivovio.mivovio.activity.scan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 保留洞的蒙板
 */
public class HoleMaskDrawable extends Drawable {

    private Path         path = new Path();
    private Paint        paint;
    private Drawable     innerDrawable;

    public HoleMaskDrawable(Drawable drawable){
        innerDrawable = drawable;
        // Default hole until setPath is called: a 100 by 100 square from (100,100) to (200,200) in
        // canvas pixels.
        path.addRect(100, 100, 200, 200, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void setPath(Path protectedPath) {
        path = protectedPath;
    }

    @Override
    public void draw(Canvas canvas) {

        innerDrawable.setBounds(getBounds());

        if (path == null || path.isEmpty()) {
            innerDrawable.draw(canvas);
        } else {
            Rect rect = getBounds();
            // The offscreen layer limits the CLEAR below to the wrapped drawable's pixels, which
            // are then composited back. Without it, CLEAR would erase whatever the canvas already
            // held.
            int sc = canvas.saveLayer(0, 0, rect.width(), rect.height(), paint);

            innerDrawable.draw(canvas);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(path, paint);
            // The same paint is used for every draw, so leaving CLEAR set would affect the next
            // saveLayer or drawPath.
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        innerDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        innerDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return innerDrawable.getOpacity();
    }


}
