/*
 * ItemTouchHelper rules for the post image list: items can be dragged in all four directions, are
 * never swiped, and do not start dragging on long press. Each move between two items of the same
 * view type is passed to the OnItemMoveListener, whose boolean answer tells ItemTouchHelper
 * whether the move happened. The dragged item gets a highlight background while lifted and is
 * reset to white and full opacity when released.
 */
package com.mivovio.mivovio.activity.fashion;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;

public class FashionerPostTouchCallback extends ItemTouchHelper.Callback {

    private OnItemMoveListener moveListener;

    public FashionerPostTouchCallback(final OnItemMoveListener listener) {
        super();
        this.moveListener = listener;
    }

    /**
     * With long press off, a drag must be started explicitly through ItemTouchHelper.startDrag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int flagDrag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int flagSwipe = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(flagDrag, flagSwipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items only trade places with rows of their own view type; other rows keep their place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The highlight is applied only when a drag starts; clearView removes it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(
                  viewHolder.itemView.getContext().getResources()
                        .getColor(R.color.color_common_label_not_important)
            );
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        viewHolder.itemView.setAlpha(1.0f);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fades with horizontal distance: a dX of half the width gives alpha 0.5. It is applied
        // only for swipes.
        final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
