/*
 * Shows designers grouped under header rows, with a section's header text on each header row. Item
 * rows show the wrapped entity's image, its name and a follow star that is selected when is_follow
 * equals 1. Taps on the star reach the adapter's child-click listener.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerSectionEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class BrandsAdapter extends BaseSectionQuickAdapter<DesignerSectionEntity, BaseViewHolder> {

    public BrandsAdapter(List<DesignerSectionEntity> data) {
        super(R.layout.item_brands, R.layout.item_head_brands, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DesignerSectionEntity item) {
        helper.setText(R.id.text_view, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerSectionEntity item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        drawee.setImageURI("http://img.shop.example" + item.t.getImg());
        helper.setText(R.id.name_text_view, item.t.getName())
                .addOnClickListener(R.id.star_view);

        View starView = helper.getView(R.id.star_view);
        // The star is set on every bind, including to false, so a recycled row never keeps the
        // previous designer's follow state.
        starView.setSelected(item.t.getIs_follow() == 1);
    }

}
