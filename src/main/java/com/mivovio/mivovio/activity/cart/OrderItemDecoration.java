/*
 * Adds space below each RecyclerView row and draws a divider drawable in that space.
 * getItemOffsets reserves 12dp under EditText rows and 1 px under all other rows. onDraw then
 * paints the divider for each attached child at the bottom of its decorated bounds. EditText rows
 * get the order divider, and every other row gets the line divider.
 */
package com.mivovio.mivovio.activity.cart;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.mivovio.mivovio.R;

public class OrderItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect bounds = new Rect();
    /**
     * 12dp converted to pixels, so about 36 px on a density 3 screen.
     */
    private final int editBottomInset = SizeUtils.dp2px(12.0F);

    private final Drawable editDivider;
    private final Drawable lineDivider;

    public OrderItemDecoration() {
        this.editDivider = Utils.getApp().getDrawable(R.drawable.divider_order);
        this.lineDivider = Utils.getApp().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no child bounds can be computed, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // The save and restore pair keeps any canvas state changes from reaching other drawing.
        c.save();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Bounds include the decoration offsets and margins, so bottom is the lower edge of
            // the reserved space.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (child instanceof EditText) {
                int bottom = bounds.bottom;
                // The divider spans from x 0 to the right edge of the bounds, and its height is
                // the drawable's intrinsic height measured up from the bottom.
                int top = bottom - editDivider.getIntrinsicHeight();
                editDivider.setBounds(0, top, bounds.right, bottom);
                editDivider.draw(c);
            } else {
                int bottom = bounds.bottom;
                int top = bottom - lineDivider.getIntrinsicHeight();
                lineDivider.setBounds(0, top, bounds.right, bottom);
                lineDivider.draw(c);
            }

        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, for example 36 px for an EditText row on a density 3
        // screen and 1 px for any other row.
        if (view instanceof EditText) {
            outRect.set(0, 0, 0, editBottomInset);
        } else {
            outRect.set(0, 0, 0, 1);
        }
    }
}
