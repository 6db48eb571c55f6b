/*
 * Binds GoodsFragment's three view fields and its card click against an inflated card layout, and
 * undoes all of it in unbind. Each required lookup throws if its id is missing or has the wrong
 * type, so the layout must contain all four ids.
 */
package com.mivovio.mivovio.fragment.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View goodsLayoutView;

  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    target.draweeView =
        Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    target.brandTextView =
        Utils.findRequiredViewAsType(source, R.id.brand_text_view, "field 'brandTextView'", TextView.class);
    target.titleTextView =
        Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.goods_layout, "method 'onViewClicked'");
    goodsLayoutView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked();
          }
        });
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    // target doubles as a bound flag: once unbind has cleared it, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.brandTextView = null;
    target.titleTextView = null;

    goodsLayoutView.setOnClickListener(null);
    goodsLayoutView = null;
  }
}
