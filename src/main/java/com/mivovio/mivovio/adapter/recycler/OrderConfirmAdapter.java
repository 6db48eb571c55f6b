/*
 * Binds order confirmation rows in sections: header rows show item.header, and goods rows show the
 * wrapped goods' cover image, title, spec text, price and quantity. One StringBuilder is reused
 * and cleared before each composed field, and the square image size is read once in the
 * constructor.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.OrderConfirmGoods;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.mivovio.mivovio.util.ImageSizes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class OrderConfirmAdapter extends BaseSectionQuickAdapter<OrderConfirmGoods, BaseViewHolder> {


    /**
     * Square goods size from ImageSizes, assigned only in the constructor and read on every goods
     * bind.
     */
    private Size imageSize;

    private StringBuilder textBuilder = new StringBuilder();

    @Override
    protected void convertHead(BaseViewHolder helper, OrderConfirmGoods item) {
        helper.setText(R.id.name_text_view,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderConfirmGoods item) {

        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);

        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.t.getCover_img()
                , imageSize.getWidth()
                ,imageSize.getHeight());

        helper.setText(R.id.title_text_view,item.t.getTitle());

        textBuilder.setLength(0);
        
        List<GeneratedOrderModel.OrderGoodsBean.GoodsBean.GuigeBean> guigeBeanList =
                item.t.getGuige();

        // Each entry adds getGuilei(), ": ", getGui() and a space, so two entries give "A: x B: y
        // " with a trailing space. An empty list leaves the text empty, and a null list throws at
        // this loop.
        for (GeneratedOrderModel.OrderGoodsBean.GoodsBean.GuigeBean guigeBean : guigeBeanList) {
            textBuilder.append(guigeBean.getGuilei())
                    .append(": ")
                    .append(guigeBean.getGui())
                    .append(" ");
        }
        
        helper.setText(R.id.feature_text_view,textBuilder);

        textBuilder.setLength(0);
        textBuilder.append("¥")
                .append(item.t.getPrice());

        helper.setText(R.id.price_text_view,textBuilder);


        textBuilder.setLength(0);
        textBuilder.append("x ")
                .append(item.t.getTotal_num());


        helper.setText(R.id.count_text_view,textBuilder);

    }

    protected OrderConfirmAdapter() {
        super(0, 0, null);
        imageSize = ImageSizes.getSquareGoodsSize();
    }
}
