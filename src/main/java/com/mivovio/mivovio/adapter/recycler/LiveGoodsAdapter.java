/*
 * Lists goods for a live broadcast. Each row gets a cover image at a fixed size from resources,
 * its 1-based position, brand, title and a price string. One StringBuilder field is shared by
 * every bind and is reset before each use.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.Goods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class LiveGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    private final Size imageSize;
    /**
     * Reused by every bind to build the price text instead of allocating a new builder per row;
     * convert clears it first.
     */
    private final StringBuilder priceBuilder = new StringBuilder();

    public LiveGoodsAdapter(List<Goods> data) {
        super(R.layout.item_live_goods, data);
        Resources resources = Utils.getApp().getResources();
        int w = resources.getDimensionPixelSize(R.dimen.width_live_goods_image);
        int h = resources.getDimensionPixelSize(R.dimen.height_live_goods_image);
        imageSize = new Size(w, h);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.example" + item.getCover_img(), imageSize.getWidth(), imageSize.getHeight());
        // Clearing is needed because the builder outlives each call; without it the second row's
        // price would be appended after the first row's.
        priceBuilder.setLength(0);
        // The number is the holder's adapter position plus one, so the first row shows 1 and the
        // fifth shows 5. The price view gets "¥ " followed by PriceFormatter.parseInt applied to
        // the raw price with 0 as its second argument.
        helper.setText(R.id.number_text, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.brand_text_view, item.getBrand())
                .setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder.append("¥ ")
                        .append(PriceFormatter.parseInt(item.getPrice(), 0)));
    }
}
