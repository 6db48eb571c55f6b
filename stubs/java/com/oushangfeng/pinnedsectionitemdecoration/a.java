/*
 * Stand-in for pinned-section-item-decoration's PinnedHeaderItemDecoration: keeps the header row
 * (the rows of one view type) of the section at the top of a RecyclerView drawn over the list,
 * pushed up by the next header as it arrives. Unless header clicks are off, taps on the pinned
 * header stop there, except over the views with the given click ids, which stay clickable.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ItemDecoration {

    private final int pinnedHeaderType;
    private final boolean headerClickDisabled;
    private final int[] clickIds;
    private final boolean dividerEnabled;
    /**
     * The listener is only held in this stub and never called, so taps on the pinned header reach
     * no callback, while the library's decoration hands header clicks to its
     * OnHeaderClickListener.
     */
    private final com.oushangfeng.pinnedsectionitemdecoration.b.a headerClickListener;

    private final Paint dividerPaint = new Paint();
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private final Rect pinnedRect = new Rect();

    private a(b builder) {
        this.pinnedHeaderType = builder.pinnedHeaderType;
        this.headerClickDisabled = builder.headerClickDisabled;
        this.clickIds = builder.clickIds == null ? new int[0] : builder.clickIds;
        this.dividerEnabled = builder.dividerEnabled;
        this.headerClickListener = builder.headerClickListener;
        dividerPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        pinnedRect.setEmpty();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == pinnedHeaderType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = bindPinned(parent, adapter, headerPosition);
        int height = header.getHeight();

        // The next header pushes the pinned one up as it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == pinnedHeaderType) {
                if (child.getTop() < height) {
                    offset = child.getTop() - height;
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        pinnedRect.set(left, top, left + header.getWidth(), top + height);

        c.save();
        c.translate(left, top);
        header.draw(c);
        if (dividerEnabled) {
            c.drawRect(0, height - 1, header.getWidth(), height, dividerPaint);
        }
        c.restore();
    }

    /**
     * A holder of its own shows the pinned header; it is bound again when the section changes.
     */
    private View bindPinned(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, pinnedHeaderType);
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        View view = pinnedHolder.itemView;
        if (position != pinnedPosition || view.getWidth() != parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) {
            adapter.bindViewHolder(pinnedHolder, position);
            pinnedPosition = position;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private void attach(RecyclerView parent) {
        if (recyclerView == parent) {
            return;
        }
        recyclerView = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (headerClickDisabled || pinnedRect.isEmpty()) {
                    return false;
                }
                int x = (int) e.getX();
                int y = (int) e.getY();
                return pinnedRect.contains(x, y) && !overClickView(rv, x, y);
            }
        });
    }

    /**
     * Whether the point is over a view with one of the click ids in the row beneath.
     */
    private boolean overClickView(RecyclerView rv, int x, int y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null) {
            return false;
        }
        for (int id : clickIds) {
            View view = row.findViewById(id);
            if (view != null && view.isShown()) {
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                rv.offsetDescendantRectToMyCoords(view, rect);
                if (rect.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the decoration for the rows of one view type.
     */
    public static class b {
        private final int pinnedHeaderType;
        private boolean headerClickDisabled;
        private int[] clickIds;
        private boolean dividerEnabled;
        private com.oushangfeng.pinnedsectionitemdecoration.b.a headerClickListener;

        public b(int pinnedHeaderType) {
            this.pinnedHeaderType = pinnedHeaderType;
        }

        /** Whether taps on the pinned header pass through to the list. */
        public b b(boolean disableHeaderClick) {
            this.headerClickDisabled = disableHeaderClick;
            return this;
        }

        /** Views that stay clickable under the pinned header. */
        public b a(int[] clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        /** Whether a divider line is drawn under the pinned header. */
        public b a(boolean enableDivider) {
            this.dividerEnabled = enableDivider;
            return this;
        }

        public b a(com.oushangfeng.pinnedsectionitemdecoration.b.a listener) {
            this.headerClickListener = listener;
            return this;
        }

        public a a() {
            return new a(this);
        }
    }
}
