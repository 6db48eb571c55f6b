/*
 * Lists goods that are no longer valid. Each row has a cover image passed to ImageLoader.a with no
 * target size, the title, and a price prefixed with "RMB:". The price text is built in one
 * StringBuilder that is cleared and refilled for every row.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.InvalidGoods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class InvalidGoodsAdapter extends BaseQuickAdapter<InvalidGoods, BaseViewHolder> {

    private final StringBuilder priceBuilder = new StringBuilder();

    public InvalidGoodsAdapter(List<InvalidGoods> data) {
        super(R.layout.item_invalid_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvalidGoods item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.a(drawee, "http://img.media-host.example" + item.getCover_img());
        LogUtils.e("executed");
        priceBuilder.setLength(0);
        // Unlike the other goods adapters, the price is appended as getPrice returns it, without
        // PriceFormatter.
        priceBuilder.append("RMB:").append(item.getPrice());
        helper.setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder);
    }
}
