/*
 * Connects FashionListFragment's refreshLayout and recyclerView fields to views in the inflated
 * layout and clears them again later. The constructor does required lookups by id, so a missing
 * view or a view of the wrong type fails there. unbind nulls both fields and drops the target, so
 * a second call throws.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionListFragment_ViewBinding implements Unbinder {
    private FashionListFragment target;

    public FashionListFragment_ViewBinding(FashionListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FashionListFragment target = this.target;
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

    }
}
