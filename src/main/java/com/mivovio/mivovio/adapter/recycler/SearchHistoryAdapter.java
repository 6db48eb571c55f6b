/*
 * Binds search history entries into item_search_history rows; each row shows only the entry's
 * title, and no click targets are registered here.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.SearchItemData;

import java.util.List;

public final class SearchHistoryAdapter extends BaseQuickAdapter<SearchItemData,BaseViewHolder> {

    public SearchHistoryAdapter(List<SearchItemData> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemData item) {
        helper.setText(R.id.text_view,item.getTitle());
    }
}
