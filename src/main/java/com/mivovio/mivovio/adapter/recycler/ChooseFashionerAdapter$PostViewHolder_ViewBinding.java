/*
 * Finds the post row's image and close views in the given item view and stores them in the
 * holder's fields; unbind clears both fields again.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @see ChooseFashionerAdapter.PostViewHolder
 */
public class ChooseFashionerAdapter$PostViewHolder_ViewBinding implements Unbinder {
    private ChooseFashionerAdapter.PostViewHolder b;

    public ChooseFashionerAdapter$PostViewHolder_ViewBinding(ChooseFashionerAdapter.PostViewHolder target, View source) {
        this.b = target;

        target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'mDraweeView'", SimpleDraweeView.class);
        target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
    }

    @Override
    public void unbind() {
        ChooseFashionerAdapter.PostViewHolder target = this.b;
        // A second unbind throws IllegalStateException, because the first one has already dropped
        // the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.b = null;

        target.mDraweeView = null;
        target.mCloseView = null;
    }
}
