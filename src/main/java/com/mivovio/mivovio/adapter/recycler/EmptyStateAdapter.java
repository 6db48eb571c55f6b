/*
 * Wraps the sectioned adapter so that an order list with no rows shows one placeholder, whose
 * picture and text depend on the order tab type. getItemCount, getItemViewType and
 * onCreateViewHolder all check the same sentinel view type and must stay in step. Everything else
 * goes to the library's section handling.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class EmptyStateAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Chooses the placeholder content. Each of 1, 2, 3 and 4 maps to its own picture and message,
     * and any other value leaves the layout's own content in place.
     */
    private final int orderTabType;

    public EmptyStateAdapter(int orderTabType) {
        super();
        this.orderTabType = orderTabType;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Reporting 1 when the sections hold nothing makes room for the placeholder: 0 section
        // items gives 1 row, while 3 section items give 3 rows.
        return count > 0 ? count : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // view type of the empty placeholder
            case 4368:
                // The cast holds because onCreateViewHolder builds an EmptyViewHolder for this
                // view type.
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                bindEmptyView(viewHolder);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of an otherwise empty adapter is the placeholder. Once there are real
        // items, every view type comes from the sections.
        if (position == 0 && super.getItemCount() == 0) {
            return 4368;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (4368 == viewType) {
            return createEmptyViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private void bindEmptyView(EmptyViewHolder emptyViewHolder) {
        switch (orderTabType) {
            case 2:
                emptyViewHolder.imageView.setImageResource(R.mipmap.empty_pay);
                emptyViewHolder.textView.setText(R.string.empty_pay);
                break;
            case 3:
                emptyViewHolder.imageView.setImageResource(R.mipmap.empty_express);
                emptyViewHolder.textView.setText(R.string.empty_express);
                break;
            case 4:
                emptyViewHolder.imageView.setImageResource(R.mipmap.empty_receiving);
                emptyViewHolder.textView.setText(R.string.empty_receiving);
                break;
            case 1:
                emptyViewHolder.imageView.setImageResource(R.mipmap.empty_order);
                emptyViewHolder.textView.setText(R.string.empty_order);
                break;
        }
    }

    /**
     * The layout is inflated without attaching it to the parent, so RecyclerView adds the row
     * itself.
     */
    private RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_order, parent, false);

        return new EmptyViewHolder(rootView);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.textView = itemView.findViewById(R.id.text_view);
        }
    }
}
