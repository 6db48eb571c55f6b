/*
 * Assigns ChooseAfterSalesReasonActivity's title bar and list from the source view, and clears
 * both on unbind.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseAfterSalesReasonActivity_ViewBinding implements Unbinder {
    private ChooseAfterSalesReasonActivity target;

    @UiThread
    public ChooseAfterSalesReasonActivity_ViewBinding(ChooseAfterSalesReasonActivity target, View source) {
        this.target = target;

        // Both lookups are required; a missing id raises an error that names the field from the
        // description string.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseAfterSalesReasonActivity target = this.target;
        // The first unbind nulls target, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
