/*
 * Adds equal spacing around list items along one axis, including before the first item, so the
 * edges match the gaps between items. With a spacing of 10 in vertical mode, the first item gets
 * 10 above and 10 below and every later item gets 10 below, giving 10 before the first, between
 * each pair and after the last.
 */
package com.mivovio.mivovio.activity.order;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderSpacingDecoration extends RecyclerView.ItemDecoration
{
    /*======================== FIELD ========================*/
    private final int spacing;
    /**
     * Compared only against 273 in getItemOffsets.
     */
    private final int orientation;

    /*======================== PUBLIC METHOD ========================*/

    public OrderSpacingDecoration(int orientation, int space)
    {
        spacing = space;
        this.orientation = orientation;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // 273 spaces items vertically, any other value horizontally
        if (orientation == 273)
        {
            // Only adapter position 0 gets spacing on its leading side as well; every other item
            // adds spacing on its trailing side only.
            if (parent.getChildAdapterPosition(view) == 0)
            {
                outRect.set(0, spacing, 0, spacing);
            }
            else
            {
                outRect.set(0, 0, 0, spacing);
            }
        }
        else
        {
            if (parent.getChildAdapterPosition(view) == 0)
            {
                // The horizontal case mirrors the vertical one, using left and right in place of
                // top and bottom.
                outRect.set(spacing, 0, spacing, 0);
            }
            else
            {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

}
