/*
 * Connects OrderDetailActivity's view fields and click handling to the inflated layout. This is
 * the binding ButterKnife.bind looks up for that activity. The constructor finds each id in
 * source, checks the view's type, and stores it in the activity's package-private fields. Eight
 * clickable views get a debouncing listener that forwards to onViewClicked, which then switches on
 * the view id. unbind undoes all of this: it nulls every field, removes the listeners, and refuses
 * a second call.
 */
package com.mivovio.mivovio.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.radio.RadioGroupPlus;
import com.facebook.drawee.view.SimpleDraweeView;

import wang.mycroft.countdowntextview.CountDownTextView;

/**
 * 订单详情页的视图绑定
 * <p>
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which then uses the null to detect a repeated call.
     */
    private OrderDetailActivity target;

    /**
     * These click views are kept only so unbind can remove their listeners. Four of them (close,
     * alipay, wechat, copy) have no matching field in the activity.
     */
    private View customerServiceClickView;
    private View orderButton1ClickView;
    private View orderButton2ClickView;
    private View orderButton3ClickView;
    private View closeClickView;
    private View alipayLayoutView;
    private View wechatLayoutView;
    private View copyButtonView;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        // Throws if the id is not in the layout. The description string names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.customer_service_view, "field 'customerServiceView' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored in the activity.
        target.customerServiceView = Utils.castView(view, R.id.customer_service_view, "field 'customerServiceView'", ImageView.class);
        customerServiceClickView = view;
        // The debouncing listener ignores repeat clicks until the current click has been handled.
        // This works alongside the activity's requestDisposable guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are only looked up and stored.
        target.operationContainer = Utils.findRequiredView(source, R.id.operation_container, "field 'operationContainer'");
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.order_button_1, "field 'orderButton1' and method 'onViewClicked'");
        target.orderButton1 = Utils.castView(view, R.id.order_button_1, "field 'orderButton1'", TextView.class);
        orderButton1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_button_2, "field 'orderButton2' and method 'onViewClicked'");
        target.orderButton2 = Utils.castView(view, R.id.order_button_2, "field 'orderButton2'", TextView.class);
        orderButton2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_button_3, "field 'orderButton3' and method 'onViewClicked'");
        target.orderButton3 = Utils.castView(view, R.id.order_button_3, "field 'orderButton3'", TextView.class);
        orderButton3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The countdown view must be of this type, because the activity starts and cancels its
        // timer.
        target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", CountDownTextView.class);
        target.consigneeText = Utils.findRequiredViewAsType(source, R.id.consignee_text, "field 'consigneeText'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
        target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
        target.orderChannelText = Utils.findRequiredViewAsType(source, R.id.order_channel_text, "field 'orderChannelText'", TextView.class);
        target.orderRemarkText = Utils.findRequiredViewAsType(source, R.id.order_remark_text, "field 'orderRemarkText'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
        target.expressPriceText = Utils.findRequiredViewAsType(source, R.id.express_price_text, "field 'expressPriceText'", TextView.class);
        target.labelTotalText = Utils.findRequiredView(source, R.id.label_total_text, "field 'labelTotalText'");
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        target.alipayCheckView = Utils.findRequiredViewAsType(source, R.id.alipay_check_view, "field 'alipayCheckView'", RadioButton.class);
        target.wechatCheckView = Utils.findRequiredViewAsType(source, R.id.wechat_check_view, "field 'wechatCheckView'", RadioButton.class);
        // The radio group's checked id decides the pay channel in requestPayment.
        target.payChannelRadioGroup = Utils.findRequiredViewAsType(source, R.id.pay_channel_radio_group, "field 'payChannelRadioGroup'", RadioGroupPlus.class);
        // The close view is bound for its click only; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_layout, "method 'onViewClicked'");
        alipayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
        wechatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The copy button forwards to onViewClicked, which copies the loaded order number.
        view = Utils.findRequiredView(source, R.id.copy_button, "method 'onViewClicked'");
        copyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared first. A second call finds null and
        // throws.
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer refers to any
        // view from this layout.
        target.customerServiceView = null;
        target.operationContainer = null;
        target.nestedScrollView = null;
        target.orderButton1 = null;
        target.orderButton2 = null;
        target.orderButton3 = null;
        target.statusText = null;
        target.consigneeText = null;
        target.phoneText = null;
        target.addressTextView = null;
        target.draweeView = null;
        target.nameTextView = null;
        target.recyclerView = null;
        target.orderNumberText = null;
        target.orderTimeText = null;
        target.orderChannelText = null;
        target.orderRemarkText = null;
        target.countTextView = null;
        target.priceTextView = null;
        target.expressPriceText = null;
        target.labelTotalText = null;
        target.totalPriceText = null;
        target.alipayCheckView = null;
        target.wechatCheckView = null;
        target.payChannelRadioGroup = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        customerServiceClickView.setOnClickListener(null);
        customerServiceClickView = null;
        orderButton1ClickView.setOnClickListener(null);
        orderButton1ClickView = null;
        orderButton2ClickView.setOnClickListener(null);
        orderButton2ClickView = null;
        orderButton3ClickView.setOnClickListener(null);
        orderButton3ClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        alipayLayoutView.setOnClickListener(null);
        alipayLayoutView = null;
        wechatLayoutView.setOnClickListener(null);
        wechatLayoutView = null;
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
    }
}
