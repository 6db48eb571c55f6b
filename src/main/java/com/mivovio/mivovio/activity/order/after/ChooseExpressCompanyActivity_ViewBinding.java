/*
 * Assigns ChooseExpressCompanyActivity's title bar and list from the source view, and nulls them
 * again on unbind.
 */
package com.mivovio.mivovio.activity.order.after;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseExpressCompanyActivity_ViewBinding implements Unbinder {
    private ChooseExpressCompanyActivity target;

    @UiThread
    public ChooseExpressCompanyActivity_ViewBinding(ChooseExpressCompanyActivity target, View source) {
        this.target = target;

        // Both lookups are required; a missing id fails at bind time with an error that names the
        // field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseExpressCompanyActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
