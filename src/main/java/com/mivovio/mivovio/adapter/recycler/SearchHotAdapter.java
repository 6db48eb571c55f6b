/*
 * Binds hot search entries into item_search_hot rows; like the history list it shows only each
 * SearchItemData title and differs only in layout.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.SearchItemData;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<SearchItemData,BaseViewHolder> {

    public SearchHotAdapter(List<SearchItemData> data) {
        super(R.layout.item_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemData item) {
        helper.setText(R.id.text_view,item.getTitle());
    }
}
