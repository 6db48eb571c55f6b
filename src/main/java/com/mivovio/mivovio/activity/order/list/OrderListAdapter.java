/*
 * Renders one order as a section of a sectioned RecyclerView: a header with the store logo, name
 * and order status, one content row per sub-order, and a footer of up to three action buttons.
 * Every binding method reads the single OrderListModel given to the constructor, so each order in
 * the list needs its own instance. One shared click listener serves the content rows and the
 * footer buttons and reports the order and, for buttons, an integer action code. The footer's
 * labels come from the switch in c(holder) and the codes from getButtonAction, both keyed on the
 * same status string, so the two must be edited together.
 */
package com.mivovio.mivovio.activity.order.list;

import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.util.OrderStatus;
import com.mivovio.mivovio.net.model2.GoodsFeatureModel;
import com.mivovio.mivovio.net.model2.OrderListModel;
import com.mivovio.mivovio.net.model2.SubOrderListModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.c_2;

/**
 * Order list section showing a single order
 */
public final class OrderListAdapter extends c_2 {
    /**
     * Read when a click happens, not when views are bound, so a listener set after binding still
     * gets clicks; while it is null every click is ignored.
     */
    private OnOrderClickListener listener;
    private OrderListModel orderListModel;
    /**
     * Dispatches on the clicked view's id. Content rows register this on their root itemView, so a
     * row tap reaches onOrderClick only if that root view's id is content_layout; any other id
     * falls to the default branch and is dropped.
     */
    private final View.OnClickListener clickListener = v -> {
        if (this.listener != null) {
            int id = v.getId();
            switch (id) {
                case R.id.content_layout:
                    listener.onOrderClick(orderListModel);
                    break;
                case R.id.order_button_1:
                    // Only the button number is passed on; getButtonAction turns it into a code
                    // using the order's current status.
                    listener.onOrderButtonClick(orderListModel, getButtonAction(1));
                    break;
                case R.id.order_button_2:
                    listener.onOrderButtonClick(orderListModel, getButtonAction(2));
                    break;
                case R.id.order_button_3:
                    listener.onOrderButtonClick(orderListModel, getButtonAction(3));
                    break;
                default:
                    break;
            }
        }
    };

    public OrderListAdapter(OrderListModel model) {
        // The view holders below look up view ids that must exist in these three layouts, so an id
        // renamed in a layout must be renamed here too.
        super(SectionParameters.builder().c(R.layout.item_order_content).b(R.layout.item_order_header)
                .a(R.layout.item_order_footer).a());
        this.orderListModel = model;
    }

    @Override
    public int a() {
        // One row per sub-order; the position handed to b(holder, position) indexes this same
        // list.
        return orderListModel.getSubOrderList().size();
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // position must lie in 0..size-1 of the sub-order list, matching the count that a()
        // returns.
        SubOrderListModel subOrderModel = orderListModel.getSubOrderList().get(position);
        Size size = ImageSizes.getSquareGoodsSize();
        // The model's thumbnail value is joined straight onto the fixed host with no separator
        // added, so it must begin with the path's leading slash.
        ImageLoader.b(viewHolder.imageView, "http://img.shop.example" + subOrderModel.getGoodsThumb(),
                size.getWidth(), size.getHeight());
        viewHolder.titleText.setText(subOrderModel.getTitle());
        StringBuilder builder = new StringBuilder();
        // Each pair adds feature, a full-width colon, value and an ideographic space; pairs
        // Color=Red and Size=L give Color, colon, Red, space, Size, colon, L, space, with a
        // trailing space. An empty list leaves the text empty.
        for (GoodsFeatureModel item : subOrderModel.getGoodsFeatureList()) {
            builder.append(item.getFeature());
            builder.append("\uff1a");
            builder.append(item.getValue());
            builder.append("\u3000");
        }
        viewHolder.featureText.setText(builder);

        // The builder is reset and reused for count and price; a count of 2 shows "x2" and a total
        // of 59.00 shows the yen sign, a space and 59.00.
        builder.setLength(0);
        builder.append("x");
        builder.append(subOrderModel.getGoodsCount());
        viewHolder.countText.setText(builder);

        builder.setLength(0);
        builder.append("\u00a5 ");
        builder.append(subOrderModel.getGoodsTotalPrice());
        viewHolder.priceText.setText(builder);

        viewHolder.itemView.setOnClickListener(this.clickListener);

        // Display order status if order is in after-service status
        if (OrderStatus.isAfterServiceStatus(subOrderModel.getOrderStatus())) {
            viewHolder.statusText.setText(subOrderModel.getChineseStatus());
        } else {
            // Holders are recycled, so the text must be cleared here; otherwise a row could keep
            // the status of the sub-order bound to it before.
            viewHolder.statusText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder d(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void d(RecyclerView.ViewHolder holder) {
        // Shows order-level data rather than sub-order data: the store's logo and name and the
        // status text of the whole order.
        final Size size = ImageSizes.getStoreLogoSize();
        final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        ImageLoader.b(viewHolder.imageView, "http://img.shop.example" + orderListModel.getStoreLogo(),
                size.getWidth(), size.getHeight());
        viewHolder.nameText.setText(orderListModel.getStoreName());
        viewHolder.statusText.setText(orderListModel.getChineseStatus());
    }

    @Override
    public RecyclerView.ViewHolder c(View view) {
        return new OrderListAdapter.FooterViewHolder(view);
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
        final OrderListAdapter.FooterViewHolder viewHolder = (OrderListAdapter.FooterViewHolder) holder;
        // The same listener instance serves all three buttons because it tells them apart by view
        // id.
        viewHolder.button1.setOnClickListener(this.clickListener);
        viewHolder.button2.setOnClickListener(this.clickListener);
        viewHolder.button3.setOnClickListener(this.clickListener);
        // Each case sets the visibility of every button it shows or hides, since a recycled footer
        // may carry another order's state. A hidden button keeps its old text, which does no harm
        // while it stays gone. Any status other than the four listed shows only button 3.
        switch (orderListModel.getOrderStatus()) {
            case "1":
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setText(R.string.text_order_button_cancel);
                viewHolder.button3.setText(R.string.view_detail);
                break;
            case "16":
                viewHolder.button1.setVisibility(View.VISIBLE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button1.setText(R.string.text_order_button_cancel);
                viewHolder.button2.setText(R.string.text_order_button_remind);
                viewHolder.button3.setText(R.string.view_detail);
                break;
            case "2":
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setText(R.string.text_order_button_remind);
                viewHolder.button3.setText(R.string.text_order_button_cancel);
                break;
            case "3":
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setText(R.string.text_order_button_commit_receipt);
                viewHolder.button3.setText(R.string.view_detail);
                break;
            default:
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button3.setText(R.string.view_detail);
                break;
        }
    }

    // Maps the footer button (1-3) to the action code passed to the listener for the current status
    private int getButtonAction(int which) {
        // Codes depend on both status and button number. Within the listed statuses, a button
        // labelled cancel in c(holder) yields 272 and one labelled remind yields 274. Buttons
        // hidden for a status still get codes here but cannot be clicked.
        switch (orderListModel.getOrderStatus()) {
            case "1":
                if (which == 1) {
                    return 265;
                } else if (which == 2) {
                    return 272;
                } else if (which == 3) {
                    return 273;
                }
                break;
            case "16":
                if (which == 1) {
                    return 272;
                } else if (which == 2) {
                    return 274;
                } else if (which == 3) {
                    return 278;
                }
                break;
            case "2":
                if (which == 1) {
                    return 265;
                } else if (which == 2) {
                    return 274;
                } else if (which == 3) {
                    return 272;
                }
                break;
            case "3":
                if (which == 1) {
                    return 265;
                } else if (which == 2) {
                    return 277;
                } else if (which == 3) {
                    return 278;
                }
                break;
            default:
                if (which == 1 || which == 2) {
                    return 265;
                } else if (which == 3) {
                    return 278;
                }
                break;
        }

        // Reached only when which is outside 1..3, because every case returns for 1, 2 and 3; such
        // input gets 265, the same code every hidden button gets.
        return 265;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnOrderClickListener {

        void onOrderClick(OrderListModel order);

        /**
         * action is the code from getButtonAction for the tapped footer button under the order's
         * status at tap time.
         */
        void onOrderButtonClick(OrderListModel order, int action);

    }

    /**
     * Header views are looked up once per holder, so binding does not search the layout again.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        TextView nameText;

        TextView statusText;

        HeaderViewHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.drawee_view);
            nameText = (TextView) view.findViewById(R.id.name_text_view);
            statusText = (TextView) view.findViewById(R.id.status_text_view);
        }
    }

    /**
     * statusText stays empty unless the sub-order is in an after-service status; see b(holder,
     * position).
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        TextView titleText;

        TextView featureText;

        TextView priceText;

        TextView countText;

        TextView statusText;

        ContentViewHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.drawee_view);
            titleText = (TextView) view.findViewById(R.id.title_text_view);
            featureText = (TextView) view.findViewById(R.id.feature_text_view);
            priceText = (TextView) view.findViewById(R.id.price_text_view);
            countText = (TextView) view.findViewById(R.id.count_text_view);
            statusText = (TextView) view.findViewById(R.id.statusText);
        }
    }

    /**
     * Visibility and labels of these three views are set from the order status on every footer
     * bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView button1;

        TextView button2;

        TextView button3;

        FooterViewHolder(View view) {
            super(view);
            button1 = (TextView) view.findViewById(R.id.order_button_1);
            button2 = (TextView) view.findViewById(R.id.order_button_2);
            button3 = (TextView) view.findViewById(R.id.order_button_3);
        }
    }
}
