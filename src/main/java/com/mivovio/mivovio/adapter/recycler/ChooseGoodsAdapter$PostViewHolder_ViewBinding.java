/*
 * Fills the three views of a chosen-goods row (image, close control and price text) on
 * ChooseGoodsAdapter.PostViewHolder from the inflated layout, and unbind clears them again; a
 * second unbind throws because the target is already null.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for {@link ChooseGoodsAdapter.PostViewHolder}.
 */
public class ChooseGoodsAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private ChooseGoodsAdapter.PostViewHolder target;

  public ChooseGoodsAdapter$PostViewHolder_ViewBinding(ChooseGoodsAdapter.PostViewHolder target, View source) {
    this.target = target;

    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'mDraweeView'", SimpleDraweeView.class);
    // Looked up as a plain View, since the adapter only sets its visibility and a click listener.
    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'mPriceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseGoodsAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraweeView = null;
    target.mCloseView = null;
    target.mPriceTextView = null;
  }
}
