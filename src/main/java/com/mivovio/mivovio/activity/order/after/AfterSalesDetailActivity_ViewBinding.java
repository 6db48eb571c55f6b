/*
 * Connects AfterSalesDetailActivity's view fields to views found under a given root and sends taps
 * on four views to its onViewClicked. The constructor looks up each id, casts it to the field's
 * type and assigns it, keeping the four clickable views so their listeners can be detached later.
 * unbind clears every assigned field and listener; it may run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

import wang.mycroft.countdowntextview.CountDownTextView;

public class AfterSalesDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null there is what marks the binding as cleared.
     */
    private AfterSalesDetailActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners after the target's
     * fields are cleared.
     */
    private View orderButton1View;
    private View orderButton2View;
    private View copyButtonView;
    private View copyReturnButtonView;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the quoted
     * description names the field or method in that error.
     */
    public AfterSalesDetailActivity_ViewBinding(AfterSalesDetailActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        View view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.order_button_1, "field 'orderButton1' and method 'onViewClicked'");
        target.orderButton1 = Utils.castView(view, com.mivovio.mivovio.R.id.order_button_1, "field 'orderButton1'", TextView.class);
        orderButton1View = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.order_button_2, "field 'orderButton2' and method 'onViewClicked'");
        target.orderButton2 = Utils.castView(view, com.mivovio.mivovio.R.id.order_button_2, "field 'orderButton2'", TextView.class);
        orderButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.operationContainer = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.operationContainer, "field 'operationContainer'", LinearLayout.class);
        target.statusText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.statusText, "field 'statusText'", CountDownTextView.class);
        target.processTime = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.processTime, "field 'processTime'", TextView.class);
        target.processContent = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.processContent, "field 'processContent'", TextView.class);
        target.descriptionTitle = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.descriptionTitle, "field 'descriptionTitle'", TextView.class);
        target.descriptionContent = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.descriptionContent, "field 'descriptionContent'", TextView.class);
        target.avatarDraweeView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.sellerAvatarDraweeView, "field 'avatarDraweeView'", SimpleDraweeView.class);
        target.nameText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.nameText, "field 'nameText'", TextView.class);
        target.orderNumberText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.orderNumberText, "field 'orderNumberText'", TextView.class);
        view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.copyButton, "field 'copyButton' and method 'onViewClicked'");
        target.copyButton = Utils.castView(view, com.mivovio.mivovio.R.id.copyButton, "field 'copyButton'", TextView.class);
        copyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.orderTimeText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
        target.expressPrice = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.expressPrice, "field 'expressPrice'", TextView.class);
        target.orderTotalPrice = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.orderTotalPrice, "field 'orderTotalPrice'", TextView.class);
        target.sourceOrderNumber = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.sourceOrderNumber, "field 'sourceOrderNumber'", TextView.class);
        target.returnMoneyText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.returnMoneyText, "field 'returnMoneyText'", TextView.class);
        target.returnReasonText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.returnReasonText, "field 'returnReasonText'", TextView.class);
        // The field keeps its spelling afterSakesType while the view id is afterSalesType; the
        // activity uses the field name.
        target.afterSakesType = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.afterSalesType, "field 'afterSakesType'", TextView.class);
        target.goodsStatusText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.goodsStatusText, "field 'goodsStatusText'", TextView.class);
        target.extraText = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.extraText, "field 'extraText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.aasd_rv, "field 'recyclerView'", RecyclerView.class);

        // Bound for its click only; the activity holds no field for this view, and onViewClicked
        // tells it apart by id.
        view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.copyReturnButton, "method 'onViewClicked'");
        copyReturnButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AfterSalesDetailActivity target = this.target;
        // Guards against a second call, since the target reference is gone after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.titleBar = null;
        target.orderButton1 = null;
        target.orderButton2 = null;
        target.operationContainer = null;
        target.statusText = null;
        target.processTime = null;
        target.processContent = null;
        target.descriptionTitle = null;
        target.descriptionContent = null;
        target.avatarDraweeView = null;
        target.nameText = null;
        target.orderNumberText = null;
        target.copyButton = null;
        target.orderTimeText = null;
        target.expressPrice = null;
        target.orderTotalPrice = null;
        target.sourceOrderNumber = null;
        target.returnMoneyText = null;
        target.returnReasonText = null;
        target.afterSakesType = null;
        target.goodsStatusText = null;
        target.extraText = null;
        target.recyclerView = null;
        // Listeners are removed through the saved views because the target's fields were nulled
        // above.
        orderButton1View.setOnClickListener(null);
        orderButton1View = null;
        orderButton2View.setOnClickListener(null);
        orderButton2View = null;
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
        copyReturnButtonView.setOnClickListener(null);
        copyReturnButtonView = null;

    }
}
