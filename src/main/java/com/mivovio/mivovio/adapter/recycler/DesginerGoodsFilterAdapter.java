/*
 * Shows goods in the filter screen with images sized for half the screen width at a 3:4 shape.
 * Each row also shows the brand string given to the constructor, the title and the price.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;

/**
 * 商品筛选界面的商品列表适配器
 */

public class DesginerGoodsFilterAdapter extends BaseQuickAdapter<FashionerGoodsModel, BaseViewHolder> {
    private final Size imageSize;
    private final StringBuilder priceBuilder = new StringBuilder();       // 价格格式化
    /**
     * One brand label shared by every row; the constructor's value is shown unchanged on each
     * item.
     */
    private final String brands;

    public DesginerGoodsFilterAdapter(List<FashionerGoodsModel> data, String brands) {
        super(R.layout.item_filter_goods, data);
        this.brands = brands;

        // 获取图片尺寸
        int width = ScreenUtils.getScreenWidth() / 2
                - Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_start_goods_filter) * 2;
        // Height is four thirds of the width in integer math: on a 1080 px screen with 24 px
        // padding, the width is 540 - 48 = 492 and the height is 492 * 4 / 3 = 656.
        this.imageSize = new Size(width, width * 4 / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, FashionerGoodsModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.media.example" + item.getImg(),
                imageSize.getWidth(), imageSize.getHeight());

        // Reset because the builder is reused across rows.
        priceBuilder.setLength(0);
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(), 0));        // 显示价格

        helper.setText(R.id.name_text_view, brands)
                .setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.price_text_view, priceBuilder);
    }
}
