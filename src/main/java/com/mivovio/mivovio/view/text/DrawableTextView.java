/*
 * Draws up to four drawables around the text, each at its own pixel size, and keeps the text and
 * drawables centred as one group. The constructor reads drawables and sizes from XML into three
 * parallel four-slot arrays. setDrawable and setDrawables change those arrays and request a
 * redraw. onDraw shifts the canvas so the text moves away from the drawables, lets the TextView
 * draw the text, then places each drawable just beyond the text's measured extent.
 */
package com.mivovio.mivovio.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mivovio.mivovio.R;

/**
 * @implNote 可上下左右设置 Drawable 的 TextView
 */
public class DrawableTextView extends AppCompatTextView {

    //          0       1       2       3
    // 0 -> corresponds to LEFT drawable
    // 1 -> corresponds to TOP drawable
    // 2 -> corresponds to RIGHT drawable
    // 3 -> corresponds to BOTTOM drawable
    private Drawable[] drawables;

    /**
     * Pixel width for each slot, indexed like drawables; 0 when no size was given.
     */
    private int[] widths;

    /**
     * Pixel height for each slot, indexed like drawables; 0 when no size was given.
     */
    private int[] heights;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawables = new Drawable[4];
        widths = new int[4];
        heights = new int[4];

        // onDraw places the drawables relative to the view centre, so they line up with the text
        // only while the text is centred.
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // Each index selects one entry of R.styleable.DrawableTextView, and the slot it fills
        // follows the 0 to 3 order above; an absent attribute leaves the slot null, so onDraw
        // skips that side.
        drawables[0] = typedArray.getDrawable(3);
        drawables[1] = typedArray.getDrawable(9);
        drawables[2] = typedArray.getDrawable(6);
        drawables[3] = typedArray.getDrawable(0);

        // A size attribute that is not set defaults to 0, which gives a drawable box with no area.
        widths[0] = typedArray.getDimensionPixelSize(5, 0);
        widths[1] = typedArray.getDimensionPixelSize(11, 0);
        widths[2] = typedArray.getDimensionPixelSize(8, 0);
        widths[3] = typedArray.getDimensionPixelSize(2, 0);

        heights[0] = typedArray.getDimensionPixelSize(4, 0);
        heights[1] = typedArray.getDimensionPixelSize(10, 0);
        heights[2] = typedArray.getDimensionPixelSize(7, 0);
        heights[3] = typedArray.getDimensionPixelSize(1, 0);

        typedArray.recycle();
    }

    /**
     * position must be 0 to 3 in the slot order above, or the array access throws; passing a null
     * drawable removes that side. postInvalidate allows calls from threads other than the UI
     * thread.
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        drawables[position] = drawable;
        widths[position] = width;
        heights[position] = height;


        postInvalidate();
    }

    /**
     * Null arrays or arrays shorter than four are ignored silently and the current state is kept.
     * Longer arrays are accepted, and entries past index 3 are unused. The arrays are stored by
     * reference, so later changes by the caller appear on the next redraw.
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        if (drawables == null
                || drawables.length < 4
                || widths == null
                || widths.length < 4
                || heights == null
                || heights.length < 4) {
            return;
        }

        this.drawables = drawables;
        this.widths = widths;
        this.heights = heights;


        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int xPadding = getCompoundDrawablePadding();
        int yPadding = xPadding;

        // The translation must happen before super.onDraw so the text itself is shifted; the
        // drawables below are then placed in the same shifted space.
        translateForDrawables(canvas, xPadding);

        super.onDraw(canvas);

        // Midpoint of the content area: width 200 with left padding 10 and right padding 30 gives
        // (200+10-30)/2 = 90.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        CharSequence text = getText();
        // When there is no text, the hint is measured instead, so the drawables sit next to the
        // visible hint.
        if (getText().toString().isEmpty()) {
            text = getHint() != null ? getHint() : "";
        }
        // textWidth and textHeight hold half the text's width and half its font height, measured
        // from the centre.
        float textWidth = getPaint().measureText(text.toString()) / 2;
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float textHeight = (metrics.descent - metrics.ascent) / 2;



        if (drawables[0] != null) {
            // The left drawable's right edge ends xPadding before the text: centerX 90, half-width
            // 40, padding 8 and width 24 give left = 18, right edge = 42.
            final int left = (int) (centerX - xPadding - textWidth - widths[0]);
            final int top = (int) (centerY - heights[0] / 2);
            drawables[0].setBounds(left, top, left + widths[0], top + heights[0]);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            final int left = (int) (centerX + textWidth + xPadding);
            final int top = (int) (centerY - heights[2] / 2);
            drawables[2].setBounds(left, top, left + widths[2], top + heights[2]);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            final int left = (int) (centerX - widths[1] / 2);
            // The top drawable is centred horizontally, and its bottom edge sits yPadding above
            // half the font height.
            final int bottom = (int) (centerY - textHeight - yPadding);
            final int top = bottom - heights[1];
            drawables[1].setBounds(left, top, left + widths[1], bottom);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            final int left = (int) (centerX - widths[3] / 2);
            final int top = (int) (centerY + textHeight + yPadding);
            drawables[3].setBounds(left, top, left + widths[3], top + heights[3]);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }

    }

    private void translateForDrawables(Canvas canvas, int xPadding) {
        int transX = 0;
        int transY = 0;

        // With both side drawables, the text shifts by half the width difference: left 24 and
        // right 16 move it 4px right. With only one side drawable, it shifts by half of that
        // drawable's width plus padding, away from the drawable, so the pair stays centred.
        if (drawables[0] != null && drawables[2] != null) {
            transX = (widths[0] - widths[2]) / 2;
        } else if (drawables[0] != null) {
            transX = (widths[0] + xPadding) / 2;
        } else if (drawables[2] != null) {
            transX = -(widths[2] + xPadding) / 2;
        }

        // Vertical placement follows the same rules using heights, and it also uses the horizontal
        // padding value.
        if (drawables[1] != null && drawables[3] != null) {
            transY = (heights[1] - heights[3]) / 2;
        } else if (drawables[1] != null) {
            transY = (heights[1] + xPadding) / 2;
        } else if (drawables[3] != null) {
            transY = -(heights[3] + xPadding) / 2;
        }

        canvas.translate(transX, transY);
    }

}
