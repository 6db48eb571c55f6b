/*
 * Stand-in for SectionedRecyclerViewAdapter's Section: one section of a SectionedRecyclerViewAdapter,
 * an optional header row, a() item rows and an optional footer row, with the layouts from its
 * SectionParameters. A subclass makes and binds the view holders of its rows.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c_2 {

    final SectionParameters parameters;

    public c_2(SectionParameters parameters) {
        this.parameters = parameters;
    }

    boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    boolean hasFooter() {
        return parameters.footerResourceId != 0;
    }

    /** Rows of this section, header and footer included. */
    int getSectionItemsTotal() {
        // Counts every a() item row; the library's Section also has loading, failed and empty
        // states, where one state row is counted instead of the items.
        return (hasHeader() ? 1 : 0) + a() + (hasFooter() ? 1 : 0);
    }

    /** The number of item rows. */
    public abstract int a();

    /** The holder of an item row. */
    public abstract RecyclerView.ViewHolder e(View view);

    /** Binds the item row at this position within the section's items. */
    public abstract void b(RecyclerView.ViewHolder holder, int position);

    /** The holder of the header row. */
    public RecyclerView.ViewHolder d(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Binds the header row. */
    public void d(RecyclerView.ViewHolder holder) {
    }

    /** The holder of the footer row. */
    public RecyclerView.ViewHolder c(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Binds the footer row. */
    public void c(RecyclerView.ViewHolder holder) {
    }
}
