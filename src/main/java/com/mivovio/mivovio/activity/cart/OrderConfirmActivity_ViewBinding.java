/*
 * Binds the order-confirm screen's views to fields of an OrderConfirmActivity and routes taps on
 * six views to its onViewClicked. The constructor looks up each view in the source view by id,
 * checks its type, stores it in the activity and attaches a click listener where one is needed.
 * Each clickable view is also kept in a field here, including views the activity has no field for,
 * so unbind can detach their listeners later. unbind must run at most once, after the constructor;
 * it clears the activity's fields and then detaches the listeners.
 */
package com.mivovio.mivovio.activity.cart;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.radio.RadioGroupPlus;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private OrderConfirmActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the pay button, both payment
     * layouts and the address type selector have no activity field.
     */
    private View selectCouponsView;
    private View addressLayoutView;
    private View payButtonView;
    private View alipayLayoutView;
    private View wechatLayoutView;
    private View addressTypeSelectView;

    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.addAddressText = Utils.findRequiredViewAsType(source, R.id.add_address_text, "field 'addAddressText'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
        target.pnTextView = Utils.findRequiredViewAsType(source, R.id.pn_text_view, "field 'pnTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.totalInfoText = Utils.findRequiredViewAsType(source, R.id.total_info_text, "field 'totalInfoText'", TextView.class);
        target.totalFreightText = Utils.findRequiredViewAsType(source, R.id.total_freight_text, "field 'totalFreightText'", TextView.class);
        // A view that needs both a field and a click handler is looked up once as a plain View,
        // cast for the field, and then given its listener.
        View view = Utils.findRequiredView(source, R.id.select_coupons, "field 'selectCoupons' and method 'onViewClicked'");
        target.selectCoupons = Utils.castView(view, R.id.select_coupons, "field 'selectCoupons'", TextView.class);
        selectCouponsView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not
        // fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view calls the same handler with the view itself, so the handler
                // has to tell the views apart by their identity.
                target.onViewClicked(clickedView);
            }
        });

        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        target.payChannelRadioGroup = Utils.findRequiredViewAsType(source, R.id.pay_channel_radio_group, "field 'payChannelRadioGroup'", RadioGroupPlus.class);
        target.addressTypeDesc = Utils.findRequiredViewAsType(source, R.id.address_type_desc, "field 'addressTypeDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
        target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", ConstraintLayout.class);
        addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // No field is filled for this view; it is only wired to the handler and remembered for
        // unbind.
        view = Utils.findRequiredView(source, R.id.pay_button, "method 'onViewClicked'");
        payButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.alipay_layout, "method 'onViewClicked'");
        alipayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
        wechatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View addressTypeSelect = Utils.findRequiredView(source, R.id.address_type_select, "method 'onViewClicked'");
        addressTypeSelectView = addressTypeSelect;
        addressTypeSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the field can be nulled before the activity's fields are
        // cleared.
        OrderConfirmActivity target = this.target;
        if (target == null) {
            // A second unbind, or one after the first has cleared the binding, fails loudly here
            // rather than reaching null views.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleBar = null;
            target.addAddressText = null;
            target.nameTextView = null;
            target.addressTextView = null;
            target.pnTextView = null;
            target.recyclerView = null;
            target.totalInfoText = null;
            target.totalFreightText = null;
            target.selectCoupons = null;
            target.totalPriceText = null;
            target.payChannelRadioGroup = null;
            target.addressTypeDesc = null;
            target.addressLayout = null;
            // Removing the listeners matters because each anonymous listener holds the activity,
            // which would otherwise stay reachable through its views.
            this.selectCouponsView.setOnClickListener(null);
            this.selectCouponsView = null;
            this.addressLayoutView.setOnClickListener(null);
            this.addressLayoutView = null;
            this.payButtonView.setOnClickListener(null);
            this.payButtonView = null;
            this.alipayLayoutView.setOnClickListener(null);
            this.alipayLayoutView = null;
            this.wechatLayoutView.setOnClickListener(null);
            this.wechatLayoutView = null;
            this.addressTypeSelectView.setOnClickListener(null);
            this.addressTypeSelectView = null;
        }
    }
}
