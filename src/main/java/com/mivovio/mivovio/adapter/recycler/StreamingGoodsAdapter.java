/*
 * Binds goods in item_streming_goods rows with a square cover, a 1-based number, title, brand and
 * a "¥ " price. It matches PhoneLiveGoodsAdapter except that no add-to-cart click target is
 * registered.
 */
package com.mivovio.mivovio.adapter.recycler;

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

public class StreamingGoodsAdapter extends BaseQuickAdapter<Goods,BaseViewHolder> {

    private final Size imageSize;

    public StreamingGoodsAdapter(List<Goods> data) {
        super(R.layout.item_streming_goods, data);
        int slide = Utils.getApp()
                .getResources().getDimensionPixelOffset(R.dimen.slide_order_goods_image);
        // The side is read from slide_order_goods_image once, so every bind shares one Size.
        imageSize = new Size(slide,slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {

        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.getCover_img()
                , imageSize.getWidth()
                ,imageSize.getHeight());

        // Adapter position 2 shows "3"; the price is passed through PriceFormatter.parseInt with a
        // default of 0.
        helper.setText(R.id.number_text
                ,String.valueOf(helper.getAdapterPosition()+1))
                .setText(R.id.title_text_view,item.getTitle())
                .setText(R.id.name_text_view,item.getBrand())
                .setText(R.id.price_text_view,"¥ "+PriceFormatter.parseInt(item.getPrice(),0));
    }
}
