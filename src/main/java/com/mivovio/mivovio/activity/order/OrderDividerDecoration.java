/*
 * Adds a divider under each list row and reserves room for it, with two styles chosen by the row's
 * view type. getItemOffsets adds space below each row: 12dp below a RelativeLayout row and 1px
 * below any other row. onDraw then paints the matching drawable into the bottom of each row's
 * decorated bounds. Both drawables and the spacing value are loaded once, when the decoration is
 * built.
 */
package com.mivovio.mivovio.activity.order;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.mivovio.mivovio.R;

public class OrderDividerDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Scratch rectangle reused for every child in onDraw, so no Rect is allocated per frame.
     */
    private final Rect bounds = new Rect();
    /**
     * Converted once to pixels; at a density of 3 this is 36px below each RelativeLayout row.
     */
    private final int sectionSpacing = SizeUtils.dp2px(12f);
    private final Drawable orderDivider = Utils.getApp().getDrawable(R.drawable.divider_order);
    private final Drawable lineDivider = Utils.getApp().getDrawable(R.drawable.line_divider);

    // Draws a divider along the bottom edge of every child
    @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        // With no layout manager the list has not laid out any children, so there is nothing to
        // draw.
        if (parent.getLayoutManager() == null)
        {
            return;
        }

        canvas.save();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            // The decorated bounds include the bottom offset from getItemOffsets, so the divider
            // lands in that reserved gap and does not cover the row's content.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (child instanceof RelativeLayout)
            {
                final int bottom = bounds.bottom;
                // The divider's own intrinsic height decides how much of the gap it fills,
                // measured up from the bottom edge.
                final int top = bottom - orderDivider.getIntrinsicHeight();
                // The divider spans from x 0 to the row's right edge, ignoring the parent's left
                // padding.
                orderDivider.setBounds(0, top, bounds.right, bottom);
                orderDivider.draw(canvas);
            }
            else
            {
                final int bottom = bounds.bottom;
                final int top = bottom - lineDivider.getIntrinsicHeight();
                lineDivider.setBounds(0, top, bounds.right, bottom);
                lineDivider.draw(canvas);
            }
        }

        canvas.restore();
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if (view instanceof RelativeLayout)
        {
            outRect.set(0, 0, 0, sectionSpacing);
        }
        else
        {
            outRect.set(0, 0, 0, 1);
        }
    }
}
