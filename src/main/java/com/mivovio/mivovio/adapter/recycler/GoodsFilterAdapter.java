/*
 * Shows goods in a two-column filter result list. Each row passes the cover image and a target
 * size to ImageLoader.b, then fills in brand, title and a "¥ " price. The target size is fixed in
 * the constructor. One StringBuilder is reused to build the price text for every row.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.Goods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

public class GoodsFilterAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    /**
     * Shared by all rows. convert clears it before each use, so a price never carries text from
     * the previous row.
     */
    private final StringBuilder priceBuilder = new StringBuilder();
    private final Size imageSize;

    public GoodsFilterAdapter(List<Goods> data) {
        super(R.layout.item_filter_goods, data);
        // Half of ScreenUtils.getScreenWidth() minus the start padding twice; for 1080 px with 15 px padding that is 510
        // px.
        int width = ScreenUtils.getScreenWidth() / 2 - Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_start_goods_filter) * 2;
        // Height is four thirds of the width with integer division. For the 510 px width above,
        // 510 * 4 / 3 = 680.
        imageSize = new Size(width, width * 4 / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getCover_img(), imageSize.getWidth(), imageSize.getHeight());
        // Without this reset, each bound row would append its price after the previous one.
        priceBuilder.setLength(0);
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0));
        helper.setText(R.id.name_text_view, item.getBrand())
                .setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder);
    }
}
