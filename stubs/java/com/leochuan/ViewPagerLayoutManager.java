/*
 * Stand-in part for the leochuan layout managers (ScaleLayoutManager, GalleryLayoutManager): the
 * pager-like layout they share. Items of the first item's size sit one after another along the
 * orientation, the current one centred; scrolling moves them and snaps to the nearest item, and a
 * subclass transforms each item by its distance from the centre.
 */
package com.leochuan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    private final int orientation;
    int itemSpace;
    /** How many items are laid out around the current one; 0 or less: all that fit. */
    int maxVisibleItemCount;

    private int itemWidth;
    private int itemHeight;
    /** Scroll distance along the orientation, 0 with the first item centred. */
    private int offset;
    private RecyclerView recyclerView;

    ViewPagerLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Transforms an item; fraction is its distance from the centre in items (negative before it).
     */
    abstract void transform(View view, float fraction);

    private boolean horizontal() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    private int interval() {
        return Math.max(1, (horizontal() ? itemWidth : itemHeight) + itemSpace);
    }

    private int maxOffset() {
        return Math.max(0, (getItemCount() - 1) * interval());
    }

    /**
     * The item nearest the centre.
     */
    int getCurrentPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return Math.min(getItemCount() - 1, Math.round(offset / (float) interval()));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        offset = Math.min(offset, maxOffset());
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int interval = interval();
        int current = getCurrentPosition();
        int space = horizontal() ? getWidth() : getHeight();
        int range = maxVisibleItemCount > 0 ? maxVisibleItemCount / 2 + 1 : space / interval / 2 + 2;
        int from = Math.max(0, current - range);
        int to = Math.min(getItemCount() - 1, current + range);
        for (int i = from; i <= to; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int distance = i * interval - offset;
            int left = (getWidth() - itemWidth) / 2 + (horizontal() ? distance : 0);
            int top = (getHeight() - itemHeight) / 2 + (horizontal() ? 0 : distance);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            transform(view, distance / (float) interval);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int moved = target - offset;
        offset = target;
        layoutItems(recycler);
        return moved;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.max(0, Math.min(maxOffset(), position * interval()));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int delta = Math.max(0, Math.min(maxOffset(), position * interval())) - offset;
        if (horizontal()) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    /**
     * When a scroll stops between items, it goes on to the nearest one.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || getItemCount() == 0) {
            return;
        }
        int delta = getCurrentPosition() * interval() - offset;
        if (delta != 0) {
            smoothScrollToPosition(recyclerView, null, getCurrentPosition());
        }
    }
}
