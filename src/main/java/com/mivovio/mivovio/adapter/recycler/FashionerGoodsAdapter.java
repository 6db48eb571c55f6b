/*
 * Binds a designer's goods into rows showing image, title and price, with an inflated text view as
 * the empty view when there are no goods. The image decode size is computed once from the screen
 * width and a padding dimension, with a height four thirds of the width.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public final class FashionerGoodsAdapter extends BaseQuickAdapter<FashionerGoodsModel, BaseViewHolder> {

    private final Size imageSize;

    /**
     * Reused on every bind to build the price text and cleared to length zero before each use.
     */
    private final StringBuilder priceBuilder=new StringBuilder();

    public FashionerGoodsAdapter(RecyclerView parent, LayoutInflater inflater, List<FashionerGoodsModel> data) {
        super(R.layout.item_fashioner_goods, data);
        TextView tv_empty_info= (TextView) inflater.inflate(R.layout.fashioner_empty_info,parent,false);
        tv_empty_info.setText(R.string.label_fashioner_empty_goods);
        setEmptyView(tv_empty_info);

        Resources resources = Utils.getApp().getResources();
        // Half the screen width minus twice the filter start padding; e.g. 1080 px with 16 px
        // padding gives 540 - 32 = 508 px.
        int width= ScreenUtils.getScreenWidth()/2-resources.getDimensionPixelOffset(R.dimen.padding_start_goods_filter)*2;
        // Integer arithmetic: 4*508/3 = 2032/3 = 677 px, with the remainder dropped.
        int height=4*width/3;
        imageSize=new Size(width,height);
    }

    @Override
    protected void convert(BaseViewHolder helper, FashionerGoodsModel item) {
        SimpleDraweeView drawee_view=helper.getView(R.id.drawee_view);
        String imgUrl="http://media.example"+item.getImg();
        ImageLoader.b(drawee_view, imgUrl, imageSize.getWidth(), imageSize.getHeight());

        priceBuilder.setLength(0);
        // The price text is a yuan sign and a space, followed by the value PriceFormatter.parseInt
        // returns for the price with 0 as its second argument.
        priceBuilder.append("¥ ").append(PriceFormatter.parseInt(item.getPrice(),0));
        helper.setText(R.id.name_text_view,item.getTitle())
                .setText(R.id.price_text_view,priceBuilder);
    }
}
