/*
 * Connects DesignerSearchActivity's three view fields to the views found by id in its layout and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, and the error names the field. unbind works once: the first call nulls target, so a second
 * call throws.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DesignerSearchActivity_ViewBinding implements Unbinder {

    private DesignerSearchActivity target;

    public DesignerSearchActivity_ViewBinding(DesignerSearchActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DesignerSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
