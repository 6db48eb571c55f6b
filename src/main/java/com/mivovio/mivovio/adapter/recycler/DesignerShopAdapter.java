/*
 * Shows a designer shop's goods as image tiles labelled with a price. The image size is fixed at
 * construction from dimension resources, so every row asks the loader for the same width and
 * height.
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

/**
 * 美容商店展示商品信息的适配器
 */

public class DesignerShopAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    private final Size imageSize;                   // 商品图片大小

    public DesignerShopAdapter(List<Goods> data) {
        super(R.layout.item_designer_shop, data);

        Resources resources = Utils.getApp().getResources();
        // Tile width less both image margins, e.g. 120 - 8 - 8 = 104 px; getDimensionPixelSize
        // rounds to the nearest pixel, while the offsets truncate.
        int width = resources.getDimensionPixelSize(R.dimen.width_designer_shop)
                - resources.getDimensionPixelOffset(R.dimen.margin_start_designer_shop_image)
                - resources.getDimensionPixelOffset(R.dimen.margin_end_designer_shop_image);

        imageSize = new Size(width, resources.getDimensionPixelSize(R.dimen.height_designer_shop_image));
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView imageView = helper.getView(R.id.drawee_view);
        ImageLoader.b(imageView, "http://img.media.example" + item.getCover_img(),
                imageSize.getWidth(), imageSize.getHeight());
        // Builds the price text by string concatenation on each bind rather than with a shared
        // builder.
        helper.setText(R.id.price_text_view, "¥ " + PriceFormatter.parseInt(item.getPrice(), 0));
    }
}
