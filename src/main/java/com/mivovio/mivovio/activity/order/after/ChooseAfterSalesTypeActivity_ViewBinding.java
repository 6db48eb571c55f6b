/*
 * Connects ChooseAfterSalesTypeActivity to its layout. The constructor assigns each view field
 * from the source view and routes clicks on the refund and full-return layouts to onViewClicked.
 * unbind undoes both steps. The two layout views are kept in fields so that unbind can remove
 * their listeners.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChooseAfterSalesTypeActivity_ViewBinding implements Unbinder {
    private ChooseAfterSalesTypeActivity target;

    private View refundLayoutView;
    private View allReturnLayoutView;

    @UiThread
    public ChooseAfterSalesTypeActivity_ViewBinding(ChooseAfterSalesTypeActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of these ids fails at bind time with
        // an error that names the field from the description string.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.featureTextView = Utils.findRequiredViewAsType(source, R.id.feature_text_view, "field 'featureTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countText'", TextView.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");

        // The description names the method because this view is looked up only to receive a click
        // listener.
        View refundLayout = Utils.findRequiredView(source, R.id.refund_layout, "method 'onViewClicked'");
        refundLayoutView = refundLayout;
        // The debouncing listener forwards to onViewClicked and ignores further clicks until the
        // main loop re-enables it, so a double tap opens the confirm screen once.
        refundLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View allReturnLayout = Utils.findRequiredView(source, R.id.all_return_layout, "method 'onViewClicked'");
        allReturnLayoutView = allReturnLayout;
        allReturnLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseAfterSalesTypeActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.draweeView = null;
        target.titleTextView = null;
        target.featureTextView = null;
        target.priceTextView = null;
        target.countText = null;
        target.container = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // target.
        refundLayoutView.setOnClickListener(null);
        refundLayoutView = null;

        allReturnLayoutView.setOnClickListener(null);
        allReturnLayoutView = null;
    }
}
