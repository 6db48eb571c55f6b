/*
 * Lists report reasons as checkable rows and keeps one selected position, initially 0, so the
 * first reason starts checked.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private int selectedPosition;


    public ReportAdapter(List<String> data) {
        super(R.layout.item_report, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.report_item_check,item)
                .setChecked(R.id.report_item_check
                        ,helper.getAdapterPosition()==selectedPosition);
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
        // Every row is rebound, so the previously checked row clears and only the new position
        // shows as checked.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
