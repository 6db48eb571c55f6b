/*
 * Stand-in for leochuan's GalleryLayoutManager: a pager-like layout manager whose side items turn
 * away by an angle and fade between the maximum alpha at the centre and the minimum one item away.
 */
package com.leochuan;

import android.content.Context;
import android.view.View;

public class GalleryLayoutManager extends ViewPagerLayoutManager {

    private float angle = 30f;
    private boolean flipRotate;
    private float minAlpha = 1f;
    private float maxAlpha = 1f;

    private GalleryLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    void transform(View view, float fraction) {
        float clamped = Math.max(-1f, Math.min(1f, fraction));
        view.setRotationY((flipRotate ? angle : -angle) * clamped);
        view.setAlpha(maxAlpha - (maxAlpha - minAlpha) * Math.abs(clamped));
    }

    public static class a {
        private final GalleryLayoutManager manager;

        public a(Context context, int orientation) {
            manager = new GalleryLayoutManager(orientation);
        }

        /** The angle the items one item away turn by. */
        public a a(float angle) {
            manager.angle = angle;
            return this;
        }

        /** Turns the items the other way. */
        public a a(boolean flipRotate) {
            manager.flipRotate = flipRotate;
            return this;
        }

        public a b(float minAlpha) {
            manager.minAlpha = minAlpha;
            return this;
        }

        public a c(float maxAlpha) {
            manager.maxAlpha = maxAlpha;
            return this;
        }

        /** Extra space between items. */
        public a b(int itemSpace) {
            manager.itemSpace = itemSpace;
            return this;
        }

        /** How many items are laid out around the current one; 0: all that fit. */
        public a a(int maxVisibleItemCount) {
            manager.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public GalleryLayoutManager a() {
            return manager;
        }
    }
}
