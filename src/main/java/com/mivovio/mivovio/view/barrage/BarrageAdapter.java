/*
 * Feeds a shared list of BarrageItem objects to a RecyclerView, using each item's getType as the
 * view type and handing view creation and binding to a BarrageGenerator. The list is held by
 * reference, so its owner changes it and then sends the change notifications.
 */
package com.mivovio.mivovio.view.barrage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class BarrageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BarrageItem> barrages;
    private BarrageGenerator generator;

    BarrageAdapter(List<BarrageItem> barrageList) {
        this.barrages = barrageList;
    }

    public void setGenerator(BarrageGenerator generator) {
        this.generator = generator;
    }

    public BarrageGenerator getGenerator() {
        return generator;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The generator must be set before the first layout, because it is dereferenced here for
        // every new holder; the anonymous subclass exists only because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(generator.createView(parent, viewType)) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        return barrages.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        generator.bindView(holder.itemView, barrages.get(position));
    }

    @Override
    public int getItemCount() {
        return barrages.size();
    }
}
