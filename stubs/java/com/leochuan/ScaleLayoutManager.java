/*
 * Stand-in for leochuan's ScaleLayoutManager: a pager-like layout manager whose centred item shows
 * at full size and the others smaller, down to the minimum scale one item away.
 */
package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends ViewPagerLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    private float minScale = 0.8f;

    private ScaleLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    void transform(View view, float fraction) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(fraction));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleLayoutManager manager;

        public Builder(Context context, int orientation) {
            manager = new ScaleLayoutManager(orientation);
        }

        /** How many items are laid out around the current one. */
        public Builder a(int maxVisibleItemCount) {
            manager.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        /** The scale of the items one item or more away from the centre. */
        public Builder a(float minScale) {
            manager.minScale = minScale;
            return this;
        }

        /** Extra space between items. */
        public Builder b(int itemSpace) {
            manager.itemSpace = itemSpace;
            return this;
        }

        public ScaleLayoutManager build() {
            return manager;
        }
    }
}
