/*
 * Lists after-sales orders with one or two action buttons per row, chosen by order status. Each
 * row shows the store logo and name, the status text, the goods thumbnail, title and price, and a
 * line of feature name/value pairs. Both image sizes are square and are read once from dimension
 * resources in the constructor. The empty view's image and text depend on the status passed to the
 * constructor. One StringBuilder serves both the price and the feature text, so each use clears it
 * first.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.AfterSalesListOrderModel;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.CollectionUtils;

import java.util.List;

public class AfterSalesAdapter extends BaseQuickAdapter<AfterSalesListOrderModel, BaseViewHolder> {

    private final Size avatarSize;
    private final Size contentSize;

    private final StringBuilder textBuilder = new StringBuilder();

    public AfterSalesAdapter(List<AfterSalesListOrderModel> data, LayoutInflater inflater, RecyclerView recyclerView, int status) {
        super(R.layout.item_after_sale, data);
        Resources res = Utils.getApp().getResources();
        int avatarSlide = res.getDimensionPixelOffset(R.dimen.slide_order_header_image);
        avatarSize = new Size(avatarSlide, avatarSlide);
        int contentSlide = res.getDimensionPixelOffset(R.dimen.slide_order_goods_image);
        contentSize = new Size(contentSlide, contentSlide);
        setupEmptyView(inflater, recyclerView, status);
    }

    /**
     * Type 1 gets the change-goods image and text and type 3 the return-all ones; any other value
     * keeps whatever the empty_order layout itself defines.
     */
    private void setupEmptyView(LayoutInflater inflater, RecyclerView recyclerView, int type) {
        View view = inflater.inflate(R.layout.empty_order, recyclerView, false);
        ImageView imageView = view.findViewById(R.id.image_view);
        TextView textView = view.findViewById(R.id.text_view);
        switch (type) {
            case 1:
                imageView.setImageResource(R.mipmap.emtpy_change_goods);
                textView.setText(R.string.emtpy_change_goods);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.empty_return_all);
                textView.setText(R.string.empty_return_all);
                break;
        }
        setEmptyView(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSalesListOrderModel item) {
        SimpleDraweeView avatarView = helper.getView(R.id.avatar_image_view);
        SimpleDraweeView contentView = helper.getView(R.id.drawee_view);
        ImageLoader.b(avatarView, "http://img.shop.example" + item.getStoreLogo(), avatarSize.getWidth(), avatarSize.getHeight());
        ImageLoader.b(contentView, "http://img.shop.example" + item.getGoodsThumb(), contentSize.getWidth(), contentSize.getHeight());

        // Cleared here because the builder still holds the previous row's feature text.
        textBuilder.setLength(0);
        helper.setText(R.id.name_text_view, item.getStoreName())
                .setText(R.id.status_text_view, item.getChineseStatus())
                .setText(R.id.title_text_view, item.getGoodsTitle())
                .setText(R.id.price_text_view, textBuilder.append("¥ ").append(item.getPrice()));

        // An item without features clears the feature line, so a recycled row shows none.
        if (!CollectionUtils.isEmpty(item.getFeatureModelList())) {
            textBuilder.setLength(0);
            for (GoodsFeatureModel feature : item.getFeatureModelList()) {
                textBuilder.append(feature.getFeature())
                        .append("：").append(feature.getValue())
                        .append("\u3000");
            }
            helper.setText(R.id.feature_text_view, textBuilder);
        } else {
            helper.setText(R.id.feature_text_view, "");
        }

        // these statuses only offer the second button
        switch (item.getOrderStatus()) {
            // The switch compares the status as a string, so a null status would throw
            // NullPointerException, as any String switch does.
            case "8":
            case "9":
            case "11":
            case "12":
                // Passing false to setGone removes button 1 from the layout. Because rows are
                // recycled, the default branch must make it visible again.
                helper.setGone(R.id.order_button_1, false);
                helper.setVisible(R.id.order_button_2, true);
                helper.addOnClickListener(R.id.order_button_2);
                break;
            default:
                helper.setVisible(R.id.order_button_1, true);
                helper.setVisible(R.id.order_button_2, true);
                // Each button is registered on every bind, and the adapter's child-click listener
                // tells the buttons apart by view id.
                helper.addOnClickListener(R.id.order_button_1);
                helper.addOnClickListener(R.id.order_button_2);
                break;
        }
    }

}
