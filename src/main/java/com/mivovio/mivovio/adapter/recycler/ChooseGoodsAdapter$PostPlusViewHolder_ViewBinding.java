/*
 * Copies the add tile's hint text view from the inflated row into
 * ChooseGoodsAdapter.PostPlusViewHolder when ButterKnife.bind runs on that holder, and unbind
 * later drops that reference so the row is no longer held.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

/**
 * Binding for {@link ChooseGoodsAdapter.PostPlusViewHolder}.
 */
public class ChooseGoodsAdapter$PostPlusViewHolder_ViewBinding implements Unbinder {
  private ChooseGoodsAdapter.PostPlusViewHolder target;

  public ChooseGoodsAdapter$PostPlusViewHolder_ViewBinding(ChooseGoodsAdapter.PostPlusViewHolder target,
                                                           View source) {
    this.target = target;

    // Throws if the layout lacks hint_text_view; the quoted field name only labels that error.
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.hint_text_view, "field 'mHintTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseGoodsAdapter.PostPlusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTextView = null;
  }
}
