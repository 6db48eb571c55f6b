/*
 * Binds stores into item_store rows with name, address and a check icon.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.StoreModel;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreModel,BaseViewHolder> {

    public StoreAdapter(List<StoreModel> data) {
        super(R.layout.item_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreModel item) {
        helper.setText(R.id.item_store_title, item.getName());
        helper.setText(R.id.item_store_desc, item.getAddress());
        // The icon is chosen on every bind: selected_check when getSelect() is true and
        // unselected_check otherwise, so a recycled row never shows another store's state.
        if (item.getSelect()) {
            helper.setImageResource(R.id.item_store_select, R.mipmap.selected_check);
        } else {
            helper.setImageResource(R.id.item_store_select, R.mipmap.unselected_check);
        }
    }

}
