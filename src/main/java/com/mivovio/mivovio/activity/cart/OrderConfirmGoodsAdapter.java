/*
 * Lists the goods being confirmed for an order in a sectioned RecyclerView, with only a content
 * layout given to the SectionParameters builder. The constructor keeps the caller's GoodsInfoModel
 * list and computes a square image size from a dimension resource. The content bind fills image,
 * title, specs, price and count for each position. The header and footer holders and their bind
 * methods do nothing.
 */
package com.mivovio.mivovio.activity.cart;

import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.GoodsInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.c_2;

import java.util.List;

public class OrderConfirmGoodsAdapter extends c_2 {

    /**
     * Caller's goods list; its size is the row count and its indices are the bind positions.
     */
    private final List<GoodsInfoModel> goodsList;

    /**
     * One buffer reused for the spec, price and count strings; it is cleared before each use so
     * earlier text never remains.
     */
    private final StringBuilder specBuilder = new StringBuilder();
    /**
     * Square size in pixels, read once from a dimension resource.
     */
    private final Size imageSize;

    public OrderConfirmGoodsAdapter(List<GoodsInfoModel> confirmOrder) {
        super(SectionParameters.builder().c(R.layout.item_order_confirm_goods).a());
        this.goodsList = confirmOrder;

        int slide = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.slide_order_goods_image);
        imageSize = new Size(slide, slide);
    }
    @Override
    public int a() {
        // An empty list produces no content rows.
        return goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder d(View view) {
        // Wraps the view in a holder that looks up no child views.
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder c(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void d(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // position must be a valid index into goodsList.
        GoodsInfoModel item = goodsList.get(position);
        // The URL is a fixed image host prefix plus the thumbnail path, passed with the square
        // size.
        ImageLoader.b(contentViewHolder.imageView, "http://img.shop.example" + item.getGoodsThumb(), imageSize.getWidth(), imageSize.getHeight());
        contentViewHolder.titleView.setText(item.getGoodsTitle());// 通用商品标题

        specBuilder.setLength(0);// 重置
        List<GoodsFeatureModel> guigeBeanList = item.getGoodsFeatureList();
        for (GoodsFeatureModel bean : guigeBeanList) {
            specBuilder.append(bean.getFeature()).append("：")
                    .append(bean.getValue()).append("　");
        }
        contentViewHolder.featureView.setText(specBuilder);// 规格

        specBuilder.setLength(0);// 重置
        // A price of 99 becomes "¥ 99".
        contentViewHolder.priceView.setText(specBuilder.append("¥ ").append(item.getGoodsPrice()));// 本单价

        specBuilder.setLength(0);// 重置
        // A count of 2 becomes "x 2".
        contentViewHolder.countView.setText(specBuilder.append("x ").append(item.getGoodsCount()));// 本单总数
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // for custom content binding
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are found once when the holder is created, then reused on every bind.
         */
        final SimpleDraweeView imageView;
        final TextView titleView;
        final TextView featureView;// 规格
        final TextView priceView;// 本单价
        final TextView countView;// 本单总数

        public ContentViewHolder(View itemView) {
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
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
