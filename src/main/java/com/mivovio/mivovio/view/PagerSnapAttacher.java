/*
 * Attaches a page-by-page snap helper to a list once.
 */
package com.mivovio.mivovio.view;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list settle one item at a time, like a pager.
 */
public class PagerSnapAttacher {

    /**
     * A list that already snaps is left as it is, because a second snap helper on the same list
     * throws IllegalStateException.
     */
    public void attach(RecyclerView recyclerView) {
        // Any fling listener counts, so a list with some other fling listener is skipped too.
        if (recyclerView.getOnFlingListener() != null) {
            return;
        }
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }
}
