/*
 * Stand-in for ChipsLayoutManager: a RecyclerView layout manager that lays its items out as chips
 * in rows, starting a new row when a chip doesn't fit or the row holds its maximum; each chip sits
 * in its row by its gravity, and the rows scroll vertically when scrolling is on.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Row strategy that shares a row's free width out between its chips. */
    private static final int STRATEGY_FILL_SPACE = 4;

    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private GravityResolver gravityResolver;
    private int orientation = 1;
    private int rowStrategy = 0;

    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static b newBuilder(Context context) {
        return new b();
    }

    /**
     * Gives the gravity of the chip at an adapter position within its row.
     */
    public interface GravityResolver {
        int getItemGravity(int position);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is bound and placed on each pass and stays attached while scrolled out of
        // sight; the library's manager lays out only the chips in view and recycles the rest.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int right = getWidth() - getPaddingRight();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = chipWidth(view);
            if (!row.isEmpty() && (getPaddingLeft() + rowWidth + width > right || row.size() >= maxViewsInRow)) {
                y += layoutRow(row, rowWidth, y);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            y += layoutRow(row, rowWidth, y);
        }
        contentHeight = y - getPaddingTop();
        scrollOffset = Math.min(scrollOffset, maxScroll());
        offsetChildrenVertical(-scrollOffset);
    }

    private int chipWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int chipHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Places one row at top and returns its height.
     */
    private int layoutRow(List<View> row, int rowWidth, int top) {
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, chipHeight(view));
        }
        int free = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth);
        // Only strategy 4 spreads a row here; every other value packs the chips at the start,
        // though the library has further row strategies.
        int gap = rowStrategy == STRATEGY_FILL_SPACE && row.size() > 1 ? free / (row.size() - 1) : 0;
        int x = getPaddingLeft();
        for (View view : row) {
            int width = chipWidth(view);
            int height = chipHeight(view);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(view)) : childGravity;
            int chipTop;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    chipTop = top + (rowHeight - height) / 2;
                    break;
                case Gravity.BOTTOM:
                    chipTop = top + rowHeight - height;
                    break;
                default:
                    chipTop = top;
                    break;
            }
            layoutDecoratedWithMargins(view, x, chipTop, x + width, chipTop + height);
            x += width + gap;
        }
        return rowHeight;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && orientation == 1;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxScroll(), scrollOffset + dy));
        int delta = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    /**
     * Builds a ChipsLayoutManager.
     */
    public static class b {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        private b() {
        }

        /** The gravity of chips within their row. */
        public b a(int gravity) {
            manager.childGravity = gravity;
            return this;
        }

        public b a(boolean scrollingEnabled) {
            manager.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public b b(int maxViewsInRow) {
            manager.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public b a(GravityResolver resolver) {
            manager.gravityResolver = resolver;
            return this;
        }

        /** 1 lays the chips out in rows. */
        public b c(int orientation) {
            manager.orientation = orientation;
            return this;
        }

        /** 4 shares each row's free width out between its chips; others pack them at the start. */
        public b d(int rowStrategy) {
            manager.rowStrategy = rowStrategy;
            return this;
        }

        public ChipsLayoutManager a() {
            return manager;
        }
    }
}
