/*
 * Shows each after-sales reason's content as a single text line in Android's built-in
 * simple_list_item_1 row, whose text1 view receives it.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;

import java.util.List;

public final class ChooseAfterSalesReasonAdapter extends BaseQuickAdapter<AfterSalesReasonModel, BaseViewHolder> {

    public ChooseAfterSalesReasonAdapter(List<AfterSalesReasonModel> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSalesReasonModel item) {
        helper.setText(android.R.id.text1, item.getContent());
    }
}
