/*
 * Stand-in for SectionedRecyclerViewAdapter's SectionedRecyclerViewAdapter: a RecyclerView adapter
 * that shows its sections one after another, each as its header, item and footer rows, and hands
 * each row to its section to create and bind.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Three view types per section, encoded as index * 3 + kind, so the footer of section 2 is 7,
     * which onCreateViewHolder splits back into 7 / 3 = 2 and 7 % 3 = 1; the library also has
     * loading, failed and empty types, which never occur here.
     */
    private static final int TYPES_PER_SECTION = 3;

    private final List<c_2> sections = new ArrayList<>();

    public void addSection(c_2 section) {
        sections.add(section);
    }

    /** Removes every section. */
    public void c() {
        sections.clear();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public c_2 getSection(int index) {
        return sections.get(index);
    }

    @Override
    public int getItemCount() {
        // Every section counts here, while the library leaves out sections marked not visible.
        int count = 0;
        for (c_2 section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            c_2 section = sections.get(i);
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int kind;
                if (section.hasHeader() && position == start) {
                    kind = TYPE_HEADER;
                } else if (section.hasFooter() && position == end - 1) {
                    kind = TYPE_FOOTER;
                } else {
                    kind = TYPE_ITEM;
                }
                return i * TYPES_PER_SECTION + kind;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        c_2 section = sections.get(viewType / TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % TYPES_PER_SECTION) {
            case TYPE_HEADER:
                return section.d(inflate(inflater, section.parameters.headerResourceId, parent));
            case TYPE_FOOTER:
                return section.c(inflate(inflater, section.parameters.footerResourceId, parent));
            default:
                return section.e(inflate(inflater, section.parameters.itemResourceId, parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (c_2 section : sections) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader() && position == start) {
                    section.d(holder);
                } else if (section.hasFooter() && position == end - 1) {
                    section.c(holder);
                } else {
                    section.b(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start = end;
        }
    }
}
