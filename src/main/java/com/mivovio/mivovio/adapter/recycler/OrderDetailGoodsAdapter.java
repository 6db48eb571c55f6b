/*
 * Binds the goods of sub-orders into the shared item_order_confirm_goods row: cover thumbnail,
 * title, feature text, price in the common label color and count, plus a status label for
 * after-service orders. Unlike OrderConfirmAdapter it fetches the square goods size on every bind.
 * It reuses one StringBuilder, cleared before each composed field.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.SubOrderListModel;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.util.OrderStatus;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseQuickAdapter<SubOrderListModel, BaseViewHolder> {

    private final StringBuilder textBuilder = new StringBuilder();

    public OrderDetailGoodsAdapter(List<SubOrderListModel> data) {
        super(R.layout.item_order_confirm_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubOrderListModel item) {

        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        Size imageSize = ImageSizes.getSquareGoodsSize();
        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getGoodsThumb()
                ,imageSize.getWidth(),imageSize.getHeight());

        helper.setText(R.id.title_text_view,item.getTitle());

        textBuilder.setLength(0);

        List<GoodsFeatureModel> goodsFeatureList = item.getGoodsFeatureList();
        for (GoodsFeatureModel goodsFeatureModel : goodsFeatureList) {
            textBuilder
                    .append(goodsFeatureModel.getFeature())
                    .append("： ")
                    .append(goodsFeatureModel.getValue())
                    .append("　");
        }

        helper.setText(R.id.feature_text_view,textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("¥ ").append(item.getGoodsPrice());

        helper.setText(R.id.price_text_view,textBuilder)
                .setTextColor(R.id.price_text_view, ColorUtils.getColor(R.color.color_common_label));

        textBuilder.setLength(0);
        textBuilder.append("x ").append(item.getGoodsCount());

        helper.setText(R.id.count_text_view,textBuilder);
        // Only statuses that OrderStatus.isAfterServiceStatus accepts write statusText; for any
        // other status this method does not touch that view.
        if (OrderStatus.isAfterServiceStatus(item.getOrderStatus())) {
            helper.setText(R.id.statusText, item.getChineseStatus());
        }
    }

}
