/*
 * Binds a sectioned shopping cart: shop header rows use item_shopping_cart_shop with a name and
 * select-all check, and goods rows use item_shopping_cart with image, title, spec text, selection
 * check, price and count. Both check views and the feature text are registered as child click
 * targets, so taps on them go through the adapter's item-child click callback. Checked state is
 * read from each entry's isSelected(). A single StringBuilder is reused and cleared before each
 * composed field.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingGoods;
import com.mivovio.mivovio.net.model.ShoppingCartData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;
import com.oushangfeng.pinnedsectionitemdecoration.d.b;

import java.util.List;

public class ShoppingCartAdapter extends BaseSectionQuickAdapter<ShoppingGoods,BaseViewHolder> {

    private final Size imageSize;

    private final StringBuilder textBuilder = new StringBuilder();

    public ShoppingCartAdapter(List<ShoppingGoods> data) {
        super(R.layout.item_shopping_cart, R.layout.item_shopping_cart_shop, data);
        int slide = Utils.getApp().getResources()
                .getDimensionPixelOffset(R.dimen.slide_order_goods_image);

        imageSize = new Size(slide,slide);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The same header view type is also passed per holder in onViewAttachedToWindow, so both
        // hooks must use one value if it ever changes.
        super.onAttachedToRecyclerView(recyclerView);
        // 1092 is the section header view type of BaseSectionQuickAdapter
        b.a(recyclerView,this,1092);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs for every holder that attaches to the window, after the superclass handling, with
        // the same header type as onAttachedToRecyclerView.
        b.a(holder,this,1092);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingGoods item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);

        ImageLoader.b(draweeView
                ,"http://img.shop.example"+item.t.getCover_img()
                , imageSize.getWidth()
                ,imageSize.getHeight());

        textBuilder.setLength(0);
        List<ShoppingCartData.ShoppingCartGoods.GuigeBean> guigeBeanList
                = item.t.getGuige();
        // Each spec adds getGuilei(), a full-width colon, getGui() and a space, with no space
        // after the colon, so two specs give "A：x B：y ". A null spec list throws here.
        for (ShoppingCartData.ShoppingCartGoods.GuigeBean guigeBean : guigeBeanList) {
            textBuilder.append(guigeBean.getGuilei())
                    .append("：")
                    .append(guigeBean.getGui())
                    .append(" ");
        }

        helper.setText(R.id.title_text_view, item.t.getTitle())
                .setText(R.id.feature_text_view,textBuilder)
                .setChecked(R.id.choose_check_view,item.isSelected())
                .addOnClickListener(R.id.choose_check_view)
                .addOnClickListener(R.id.feature_text_view);

        // The price is read by PriceFormatter.parseInt, 0 when unreadable, before "¥ " is prepended.
        textBuilder.setLength(0);
        textBuilder.append("¥ ")
                .append(PriceFormatter.parseInt(item.t.getPrice(),0));

        helper.setText(R.id.price_text_view,textBuilder);

        textBuilder.setLength(0);

        textBuilder.append("x ")
                .append(item.t.getTotal_num());

        helper.setText(R.id.count_text_view,textBuilder);

    }

    /**
     * Header rows show the section entry's header text and check select-all from that entry's own
     * isSelected(), not from its goods.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, ShoppingGoods item) {
        helper.setText(R.id.name_text_view,item.header)
                .setChecked(R.id.choose_all_check_view,item.isSelected())
                .addOnClickListener(R.id.choose_all_check_view);
    }
}
