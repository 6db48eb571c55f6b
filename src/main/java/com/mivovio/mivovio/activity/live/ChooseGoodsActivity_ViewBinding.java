/*
 * Wires three views of a ChooseGoodsActivity into its fields and clears them again. The
 * constructor looks each one up by id in the given root view, and unbind nulls them so the
 * activity stops holding the views.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseGoodsActivity_ViewBinding implements Unbinder {
    private ChooseGoodsActivity target;

    public ChooseGoodsActivity_ViewBinding(ChooseGoodsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or its view has
        // another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBar'", TitleBarView.class);
        target.filterInfoText = Utils.findRequiredViewAsType(source, R.id.filter_info_text, "field 'filterInfoText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseGoodsActivity target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.filterInfoText = null;
        target.recyclerView = null;
    }
}
