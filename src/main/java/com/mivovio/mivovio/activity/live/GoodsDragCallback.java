/*
 * Configures an ItemTouchHelper so rows can be dragged sideways to reorder them, passing each move
 * to an OnItemMoveListener. Long-press drag and swipe are both off, so a drag starts only when
 * code calls startDrag. When a drag begins, onSelectedChanged tints the row. When the gesture
 * ends, clearView puts back a white background and full opacity.
 */
package com.mivovio.mivovio.activity.live;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.OnItemMoveListener;

public class GoodsDragCallback extends ItemTouchHelper.Callback {

  private OnItemMoveListener moveListener;

  public GoodsDragCallback(OnItemMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    // Only left and right drag directions are allowed. The swipe flags are 0, so a row cannot be
    // swiped away.
    int dragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
    return makeMovementFlags(dragFlags, 0);
  }

  @Override
  public boolean isLongPressDragEnabled() {
    // Returning false means a long press never starts a drag. The owner must call
    // ItemTouchHelper.startDrag itself.
    return false;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
    // A move between rows of different view types is refused. Otherwise the listener's boolean
    // decides whether the move counts as done.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    return moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
  }

  @Override
  public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

  }

  @Override
  public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
      // The holder is only dereferenced in drag state. In the idle state ItemTouchHelper passes a
      // null holder.
      viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.color_common_label_not_important));
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    // Both background and alpha are reset here, because onSelectedChanged and onChildDraw may have
    // changed them. A recycled row would otherwise keep the tint or fade.
    viewHolder.itemView.setBackgroundColor(Color.WHITE);
    viewHolder.itemView.setAlpha(1.0f);

    super.clearView(recyclerView, viewHolder);
  }

  @Override
  public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Alpha falls linearly with horizontal offset. For example, a dX of -300 on a 600-pixel row
    // gives 1 - 300/600 = 0.5. It is applied only in swipe state.
    float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();

    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      viewHolder.itemView.setAlpha(alpha);
    }

    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }
}
