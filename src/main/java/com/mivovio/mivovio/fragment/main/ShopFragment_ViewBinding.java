/*
 * Binds ShopFragment to its inflated layout: each view is found by id, checked against its type
 * and stored in the fragment's package-private fields. Nine views get debounced click listeners
 * that call onViewClicked, so a quick double tap yields a single call. The binding keeps its own
 * references to those nine clickable views, so unbind can remove their listeners after the
 * fragment's fields have been nulled. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind exactly once.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is what detects a second unbind.
   */
  private ShopFragment target;

  /**
   * The binding's own references to the clickable views, kept only so unbind can detach their
   * listeners. brandsView and the five moreView fields have no matching field in the fragment.
   */
  private View qrView;

  private View searchView;

  private View shoppingCartView;

  private View brandsView;

  private View moreView1;

  private View moreView2;

  private View moreView3;

  private View moreView4;

  private View moreView5;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.qr_view, "field 'qrView' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is stored in the
    // fragment.
    target.qrView = Utils.castView(view, R.id.qr_view, "field 'qrView'", ImageView.class);
    qrView = view;
    // The debounced listener passes the tapped view on, so onViewClicked can tell which view it
    // was by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are looked up and cast in one step, with the same error if
    // one is missing.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.designerLabel1 = Utils.findRequiredViewAsType(source, R.id.designer_label_1, "field 'designerLabel1'", TextView.class);
    target.designerLabel2 = Utils.findRequiredViewAsType(source, R.id.designer_label_2, "field 'designerLabel2'", TextView.class);
    target.designerLabel3 = Utils.findRequiredViewAsType(source, R.id.designer_label_3, "field 'designerLabel3'", TextView.class);
    target.designerLabel4 = Utils.findRequiredViewAsType(source, R.id.designer_label_4, "field 'designerLabel4'", TextView.class);
    target.designerLabel5 = Utils.findRequiredViewAsType(source, R.id.designer_label_5, "field 'designerLabel5'", TextView.class);
    target.designerRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.designer_recycler_view_1, "field 'designerRecyclerView1'", RecyclerView.class);
    target.designerRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.designer_recycler_view_2, "field 'designerRecyclerView2'", RecyclerView.class);
    target.historyView = Utils.findRequiredView(source, R.id.history_view, "field 'historyView'");
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", ConstraintLayout.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    // Only a click handler is wired here, since the fragment has no field for this view. The same
    // holds for the five more views below.
    view = Utils.findRequiredView(source, R.id.brands_view, "method 'onViewClicked'");
    brandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view_1, "method 'onViewClicked'");
    moreView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view_2, "method 'onViewClicked'");
    moreView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view_3, "method 'onViewClicked'");
    moreView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view_4, "method 'onViewClicked'");
    moreView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view_5, "method 'onViewClicked'");
    moreView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called once only. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partial failure below leaves the binding marked as
    // used.
    this.target = null;

    target.qrView = null;
    target.searchView = null;
    target.shoppingCartView = null;
    target.nestedScrollView = null;
    target.designerLabel1 = null;
    target.designerLabel2 = null;
    target.designerLabel3 = null;
    target.designerLabel4 = null;
    target.designerLabel5 = null;
    target.designerRecyclerView1 = null;
    target.designerRecyclerView2 = null;
    target.historyView = null;
    target.historyRecyclerView = null;
    target.historyContainer = null;
    target.categoryRecyclerView = null;

    // The click listeners are detached after the fragment's fields are nulled. This needs the
    // binding's own references, which are then dropped too.
    qrView.setOnClickListener(null);
    qrView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    brandsView.setOnClickListener(null);
    brandsView = null;
    moreView1.setOnClickListener(null);
    moreView1 = null;
    moreView2.setOnClickListener(null);
    moreView2 = null;
    moreView3.setOnClickListener(null);
    moreView3 = null;
    moreView4.setOnClickListener(null);
    moreView4 = null;
    moreView5.setOnClickListener(null);
    moreView5 = null;
  }
}
