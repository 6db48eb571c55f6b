/*
 * Renders one row per filter group. Each row has the group title and a LabelsView of its options,
 * and the selection mode is decided by the group id. Chosen label positions are stored back into
 * the GoodsFilterSelection item, so they survive rebinding. Selecting a label in the last row also
 * posts a GoodsFilterHolder event on the default EventBus.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.shop.GoodsFilterSelection;
import com.mivovio.mivovio.wrapper.GoodsFilterHolder;
import com.mivovio.mivovio.net.model.GoodsFilterItemData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsFilterItemAdapter extends BaseQuickAdapter<GoodsFilterSelection, BaseViewHolder> {

    public GoodsFilterItemAdapter(List<GoodsFilterSelection> data) {
        super(R.layout.item_goods_filter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsFilterSelection item) {
        helper.setText(R.id.label_title_text, item.getItemData().getTitle());
        LabelsView labelsView = helper.getView(R.id.labels_view);
        // The listener is cleared before the labels and selections are reset. The listener from a
        // previous bind captured a different item, and it must not be attached while this view is
        // being refilled.
        labelsView.setOnLabelSelectChangeListener(null);
        // Groups with id "3" or "5" allow only one label to be chosen. Other groups are reset
        // to multiple selection, so a recycled view doesn't keep its previous select type.
        if (TextUtils.equals("3", item.getItemData().getId()) || TextUtils.equals("5", item.getItemData().getId())) {
            labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        } else {
            labelsView.setSelectType(LabelsView.SelectType.MULTI);
        }
        // Each option is labeled with its own title. setSelects then restores the positions saved
        // in the item.
        labelsView.setLabels(item.getItemData().getData(), (label, position, data) -> data.getTitle());
        labelsView.setSelects(item.getSelectedPositions());
        labelsView.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            if (isSelect) {
                // The selection list is created on the first selection, because an item may start
                // with none.
                if (item.getSelectedPositions() == null) item.setSelectedPositions(new ArrayList<>());
                item.getSelectedPositions().add(position);
                // Only the last row's selections trigger the event. The row index is read when the
                // label is tapped, not when it is bound.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    EventBus.getDefault().post(new GoodsFilterHolder((GoodsFilterItemData.DataBean) data));
                }
            } else {
                // The cast to Integer makes List.remove remove the matching value rather than the
                // element at index position. For the saved list [4, 1], deselecting label 1 leaves
                // [4].
                item.getSelectedPositions().remove((Integer) position);
            }
        });
    }
}
