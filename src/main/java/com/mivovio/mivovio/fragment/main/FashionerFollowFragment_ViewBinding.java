/*
 * Connects FashionerFollowFragment's hint, list and refresh layout fields to views in the inflated
 * layout and clears them again. Each lookup is a required one by id, so a missing view or a view
 * of the wrong type fails in the constructor. unbind nulls all three fields and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FashionerFollowFragment_ViewBinding implements Unbinder {
    private FashionerFollowFragment target;

    public FashionerFollowFragment_ViewBinding(FashionerFollowFragment target, View source) {
        this.target = target;

        target.hintNoStarView = Utils.findRequiredViewAsType(source, R.id.hint_no_star_view, "field 'hintNoStarView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }


    @Override
    public void unbind() {
        FashionerFollowFragment target = this.target;
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintNoStarView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
