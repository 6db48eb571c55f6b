/*
 * Ties a FashionerPostAdapter.PostViewHolder to its item layout. The constructor looks up
 * drawee_view and close_view under the source view and writes them into mDraweeView and
 * mCloseView; each lookup fails with the quoted field text if its id is absent. unbind may run
 * once: it nulls both fields and the stored holder, so a second call throws IllegalStateException.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FashionerPostAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private FashionerPostAdapter.PostViewHolder target;

  public FashionerPostAdapter$PostViewHolder_ViewBinding(FashionerPostAdapter.PostViewHolder target, View source) {
    this.target = target;

    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'mDraweeView'", SimpleDraweeView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
  }

  @Override
  public void unbind() {
    FashionerPostAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraweeView = null;
    target.mCloseView = null;
  }
}
