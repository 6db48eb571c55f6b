/*
 * Ties a FashionerPostAdapter.PostPlusViewHolder to its layout. The constructor finds drawee_view
 * under the source view and stores it in the holder's mDraweeView. unbind then clears that field
 * and the holder reference, and it throws if called a second time.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FashionerPostAdapter$PostPlusViewHolder_ViewBinding implements Unbinder {
  private FashionerPostAdapter.PostPlusViewHolder target;

  public FashionerPostAdapter$PostPlusViewHolder_ViewBinding(FashionerPostAdapter.PostPlusViewHolder target,
      View source) {
    this.target = target;

    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'mDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FashionerPostAdapter.PostPlusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraweeView = null;
  }
}
