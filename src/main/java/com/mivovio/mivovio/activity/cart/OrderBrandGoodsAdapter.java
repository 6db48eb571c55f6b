/*
 * Shows one brand's group of ordered goods in a sectioned RecyclerView: a brand row, one row per
 * goods entry, and a remarks input row. The constructor passes the three row layouts to the
 * SectionParameters builder and works out a square image size once. The overridden holder
 * factories build the matching holders, and the bind methods fill them from the order model. Text
 * typed into the remarks field is kept in remarks, and the screen reads it back through getRemarks
 * along with getOrderGoods.
 */
package com.mivovio.mivovio.activity.cart;

import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.listener.SimpleTextWatcher;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.c_2;

import java.util.List;

public class OrderBrandGoodsAdapter extends c_2 {

    /**
     * Order data supplied by the caller; it provides both the brand name and the goods list that
     * sets the row count.
     */
    private final GeneratedOrderModel.OrderGoodsBean orderGoods;

    /**
     * Shared buffer reused for the spec, price and count text on every bind; each use starts with
     * setLength(0), so text from an earlier row or field never carries over.
     */
    private final StringBuilder specBuilder = new StringBuilder();
    private final Size imageSize;

    /**
     * Holds the latest text typed in the remarks field; it stays null until the user types
     * something.
     */
    private CharSequence remarks;// 订单(可)备注

    public OrderBrandGoodsAdapter(GeneratedOrderModel.OrderGoodsBean confirmOrder) {
        super(SectionParameters.builder().b(R.layout.item_order_confirm_goods_shop).c(R.layout.item_order_confirm_goods).a(R.layout.item_order_confirm_footer).a());
        this.orderGoods = confirmOrder;

        // The side length comes from a dimension resource in pixels, so the image size follows the
        // screen density.
        int slide = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.slide_order_goods_image);
        imageSize = new Size(slide, slide);
    }

    @Override
    public int a() {
        // One goods row per entry in the goods list; an empty list yields no goods rows.
        return orderGoods.getGoods().size();
    }

    @Override
    public RecyclerView.ViewHolder d(View view) {
        return new BrandViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder c(View view) {
        return new RemarksViewHolder(view);
    }

    @Override
    public void d(RecyclerView.ViewHolder holder) {
        BrandViewHolder headerViewHolder = (BrandViewHolder) holder;
        // The brand row shows the brand bean's getGoods_name value.
        headerViewHolder.brandNameView.setText(orderGoods.getBrand().getGoods_name());
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder contentViewHolder = (GoodsViewHolder) holder;
        // position indexes the goods list directly, so it must be between 0 and size minus 1.
        GeneratedOrderModel.OrderGoodsBean.GoodsBean item = orderGoods.getGoods().get(position);
        // The image URL is a fixed image host prefix plus the item's cover path, passed along with
        // the square width and height.
        ImageLoader.b(contentViewHolder.imageView, "http://img.shop.example" + item.getCover_img(), imageSize.getWidth(), imageSize.getHeight());
        contentViewHolder.titleView.setText(item.getTitle());// 通用商品标题

        specBuilder.setLength(0);// 重置
        List<GeneratedOrderModel.OrderGoodsBean.GoodsBean.GuigeBean> guigeBeanList = item.getGuige();
        for (GeneratedOrderModel.OrderGoodsBean.GoodsBean.GuigeBean bean : guigeBeanList) {
            specBuilder.append(bean.getGuilei()).append("：")
                    .append(bean.getGui()).append("　");
        }
        contentViewHolder.featureView.setText(specBuilder);// 规格

        specBuilder.setLength(0);// 重置
        // A price of 12.5 shows as "¥ 12.5".
        contentViewHolder.priceView.setText(specBuilder.append("¥ ").append(item.getPrice()));// 本单价

        specBuilder.setLength(0);// 重置
        // A total of 3 shows as "x 3".
        contentViewHolder.countView.setText(specBuilder.append("x ").append(item.getTotal_num()));// 本单总数
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
        RemarksViewHolder footerViewHolder = (RemarksViewHolder) holder;
        // Every bind of the remarks row adds a watcher, and each watcher stores the current text
        // into remarks on every change.
        footerViewHolder.remarksEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarks = s;
            }
        });
    }

    /**
     * Returns null if the remarks field was never edited.
     */
    public CharSequence getRemarks() {
        return remarks;
    }

    public GeneratedOrderModel.OrderGoodsBean getOrderGoods() {
        return orderGoods;
    }

    /**
     * Holds the brand name TextView for the brand row.
     */
    static class BrandViewHolder extends RecyclerView.ViewHolder {
        final TextView brandNameView;
        BrandViewHolder(View itemView) {
            super(itemView);
            brandNameView = itemView.findViewById(R.id.name_text_view);
        }
    }

    // for custom content binding
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once when the holder is created and reused on every bind.
         */
        final SimpleDraweeView imageView;
        final TextView titleView;
        final TextView featureView;// 规格
        final TextView priceView;// 本单价
        final TextView countView;// 本单总数

        public GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.drawee_view);
            titleView = itemView.findViewById(R.id.title_text_view);// 标题

            TextView statusText = itemView.findViewById(R.id.statusText);
            featureView = itemView.findViewById(R.id.feature_text_view);// 规格

            priceView = itemView.findViewById(R.id.price_text_view);// 本单价
            countView = itemView.findViewById(R.id.count_text_view);// 本单总数
        }
    }

    // for footer
    static class RemarksViewHolder extends RecyclerView.ViewHolder {
        /**
         * Remarks input whose text changes are copied into the adapter's remarks field.
         */
        final EditText remarksEdit;

        RemarksViewHolder(View itemView) {
            super(itemView);
            remarksEdit = itemView.findViewById(R.id.remarksEdit);
        }
    }
}
