/*
 * Binds each GoodsSelection row in the live-stream goods picker: the wrapped goods model supplies
 * the image, title and price, while the selection flag drives the check view, so changing a choice
 * means changing that flag and rebinding the row.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.live.GoodsSelection;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

/**
 * 直播时选择商品的列表 Adapter
 */

public class ChooseGoodsDetailAdapter extends BaseQuickAdapter<GoodsSelection, BaseViewHolder> {
    private final StringBuilder priceBuilder = new StringBuilder();         // 价格格式化

    public ChooseGoodsDetailAdapter(List<GoodsSelection> data) {
        super(R.layout.item_streaming_goods_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSelection item) {
        FashionerGoodsModel model = item.getGoodsModel();
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // The model's image path is appended to the fixed host.
        ImageLoader.a(draweeView, "http://img.media.example" + model.getImg());

        // Cleared first because every row shares this builder; without the reset, prices from
        // earlier rows would pile up in the text.
        priceBuilder.setLength(0);
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(model.getPrice(), 0));

        helper.setText(R.id.name_text_view, model.getTitle())
                .setText(R.id.price_text_view, priceBuilder)
                .setChecked(R.id.choose_check_view, item.isSelected());         // 设置是否选中
    }
}
