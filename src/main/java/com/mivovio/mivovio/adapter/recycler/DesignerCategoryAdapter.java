/*
 * Shows a grid of goods categories followed by a trailing "more" cell, and each cell is square at
 * a third of the screen width. The categories come from a list held by reference. The count is the
 * list size plus one, and binding chooses between a category image with its title and the built-in
 * more icon. Each tap reports its adapter position to the SectionSelectListener, which must tell
 * categories from the more cell by position.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.SectionSelectListener;
import com.mivovio.mivovio.net.model.BrandDataModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class DesignerCategoryAdapter extends RecyclerView.Adapter<DesignerCategoryAdapter.CategoryViewHolder> {

    private final List<BrandDataModel.GoodsCategoryData> categories;
    private final Size itemSize;
    private final SectionSelectListener clickListener;

    public DesignerCategoryAdapter(List<BrandDataModel.GoodsCategoryData> data,
                                   SectionSelectListener categoryClickListener) {
        this.categories = data;

        this.clickListener = categoryClickListener;
        // Each cell is a third of the value from ScreenUtils.getScreenWidth(), used for both width and height.
        int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 3;
        // itemSize is passed as the width and height to each image load on bind.
        itemSize = new Size(screenWidth, screenWidth);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_designer_category, viewGroup, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

        // Positions 0 to 7 show categories; every later position shows the "more" cell. With fewer
        // than 8 categories, the last position shows the "more" cell.
        if (position < 8 && position < categories.size()) {
            BrandDataModel.GoodsCategoryData item = categories.get(position);
            // The category's img value is appended as-is to a fixed address prefix.
            ImageLoader.b(holder.drawee,
                    "http://img.catalog.example" + item.getImg(),
                    itemSize.getWidth(),
                    itemSize.getHeight()
            );
            holder.nameText.setText(item.getTitle());
        } else {
            holder.drawee.setImageResource(R.drawable.ic_more);
            holder.nameText.setText(R.string.more);
        }

        // A new listener is set on each bind because holders are recycled. It captures this bind's
        // position, so with 3 categories the more cell at position 3 reports 3.
        holder.itemView.setOnClickListener(v -> clickListener.onSectionSelected(position));

    }

    @Override
    public int getItemCount() {
        // The extra slot is the more cell, so an empty category list still yields one item.
        return categories.size() + 1;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView drawee;
        TextView nameText;

        CategoryViewHolder(View itemView) {
            super(itemView);
            drawee = itemView.findViewById(R.id.drawee_view);
            nameText = itemView.findViewById(R.id.name_text_view);
        }

    }
}
