/*
 * Shows recommended goods in item_goods_recommend_goods rows as a cover image plus a "¥ "-prefixed
 * price, with the image size derived once in the constructor.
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

public class RecommendGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private final StringBuilder textBuilder = new StringBuilder();

    private final Size imageSize;

    public RecommendGoodsAdapter(List<Goods> data) {
        super(R.layout.item_goods_recommend_goods, data);
        Resources resources = Utils.getApp().getResources();
        // The width is the designer-shop width minus the start and end paddings, and the height is
        // width*4/3 in integer arithmetic: width 300 gives 400, and width 301 gives 401 because
        // 1204/3 truncates.
        int width = resources.getDimensionPixelSize(R.dimen.width_designer_shop)
                - resources.getDimensionPixelOffset(R.dimen.padding_start_goods_recommend)
                - resources.getDimensionPixelOffset(R.dimen.padding_end_goods_recommend);
        imageSize = new Size(width,width*4/3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);

        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getCover_img()
                ,imageSize.getWidth(),imageSize.getHeight());

        textBuilder.setLength(0);

        // The builder is cleared just before this, so the price text holds only this row's value;
        // PriceFormatter.parseInt is given a default of 0.
        helper.setText(R.id.price_text_view,textBuilder.append("¥ ")
                        .append(PriceFormatter.parseInt(item.getPrice(),0)));
    }
}
