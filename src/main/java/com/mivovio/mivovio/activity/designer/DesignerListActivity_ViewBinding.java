/*
 * Wires a DesignerListActivity to its inflated layout. The constructor looks up each required view
 * by id and stores the typed ones in the activity's fields. Clicks on the search, shopping-cart
 * and back views go through debouncing listeners to the activity's single onViewClicked handler.
 * The three clicked views are kept in private fields so unbind can detach their listeners later;
 * unbind may run only once, and afterwards the activity's bound fields are null again.
 */
package com.mivovio.mivovio.activity.designer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.SideBar;

public class DesignerListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private DesignerListActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View searchClickView;

  private View shoppingCartClickView;

  private View backClickView;

  public DesignerListActivity_ViewBinding(final DesignerListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing id points to what could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The back view has no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DesignerListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchView = null;
    target.shoppingCartView = null;
    target.sideBar = null;
    target.recyclerView = null;

    // Listeners are removed so these views no longer hold anonymous listeners that reference the
    // activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
