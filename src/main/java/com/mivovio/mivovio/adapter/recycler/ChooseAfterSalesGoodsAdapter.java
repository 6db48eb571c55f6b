/*
 * Lists an order's goods for a single choice, each row showing the thumbnail, title, features,
 * price and count. A radio is checked only on the selected row. A tap on a row or on its radio
 * stores that adapter position and redraws the whole list. getSelectedItem then returns the item
 * at that position, or null before any choice.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.SubOrderListModel;
import com.mivovio.mivovio.util.ImageSizes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class ChooseAfterSalesGoodsAdapter extends BaseQuickAdapter<SubOrderListModel, BaseViewHolder> {

    /**
     * -1 means nothing is chosen. The field holds an adapter position rather than an item, so if
     * the data changes it points at whatever item now sits there.
     */
    private int selectedPosition = -1;
    private final StringBuilder featureBuilder = new StringBuilder();

    public ChooseAfterSalesGoodsAdapter(List<SubOrderListModel> data, RecyclerView recyclerView) {
        super(R.layout.item_choose_after_sale_goods, data);
        setEmptyView(R.layout.empty_view, recyclerView);
        ((TextView) getEmptyView().findViewById(R.id.empty_text_view)).setText(R.string.empty_choosed_after_sales_goods);
        // Row taps and radio taps both select the position, so either way of choosing updates the
        // same state.
        setOnItemClickListener((adapter, view, position) -> setSelectedPosition(position));
        setOnItemChildClickListener((adapter, view, position) -> setSelectedPosition(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, SubOrderListModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        Size size = ImageSizes.getSquareGoodsSize();
        ImageLoader.b(draweeView, "http://img.shop.example" + item.getGoodsThumb(), size.getWidth(), size.getHeight());

        helper.setText(R.id.title_text_view, item.getTitle());
        // One builder serves the feature, price and count lines and is cleared before each. A null
        // feature list leaves the feature line empty.
        featureBuilder.setLength(0);
        List<GoodsFeatureModel> features = item.getGoodsFeatureList();
        if (features != null) {
            for (GoodsFeatureModel feature : features) {
                featureBuilder.append(feature.getFeature())
                        .append("：").append(feature.getValue())
                        .append("\u3000");
            }
        }
        helper.setText(R.id.feature_text_view, featureBuilder);

        featureBuilder.setLength(0);
        helper.setText(R.id.price_text_view, featureBuilder.append("¥ ").append(item.getGoodsPrice()));

        featureBuilder.setLength(0);
        helper.setText(R.id.count_text_view, featureBuilder.append("x ").append(item.getGoodsCount()));

        // The check compares object identity: the row is checked only when its item is the very
        // object found at the selected position.
        helper.setChecked(R.id.radio, getItem(selectedPosition) == item);
        helper.setTag(R.id.radio, helper.getAdapterPosition());
        helper.addOnClickListener(R.id.radio);
    }

    public SubOrderListModel getSelectedItem() {
        return selectedPosition >= 0 ? getItem(selectedPosition) : null;
    }

    private void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The whole list is redrawn so the old radio gets unchecked as well as the new one
        // checked.
        notifyDataSetChanged();
    }

}
