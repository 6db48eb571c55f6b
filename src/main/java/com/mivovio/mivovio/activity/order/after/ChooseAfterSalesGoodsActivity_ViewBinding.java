/*
 * Wires ChooseAfterSalesGoodsActivity's view fields to views found in the given source view, and
 * clears them again on unbind.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseAfterSalesGoodsActivity_ViewBinding implements Unbinder {
    private ChooseAfterSalesGoodsActivity target;

    @UiThread
    public ChooseAfterSalesGoodsActivity_ViewBinding(ChooseAfterSalesGoodsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id raises an error whose message uses the description
        // string, for example field 'titleBar'.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // container is looked up without a type check because the field is a plain View.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseAfterSalesGoodsActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.nameText = null;
        target.recyclerView = null;
        target.container = null;
        target.confirmButton = null;
    }
}
