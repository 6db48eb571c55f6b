/*
 * Binds LiveFragment's layout: it looks up the search and shopping-cart image views, the refresh
 * layout and the recycler view. It stores them in the fragment's package-private fields and routes
 * clicks on the two image views to onViewClicked. It keeps references to the two clickable views,
 * so unbind can remove their listeners after clearing the fragment's fields.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View searchClickView;
  private View shoppingCartClickView;

  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; castView then checks that the view is an
    // ImageView, naming the field in any error.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", ImageView.class);
    searchClickView = view;
    // Clicks are debounced, so a fast double tap reaches onViewClicked once and does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only get fields and no click handling, so unbind clears them without
    // touching any listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // Only one unbind is allowed; LiveFragment calls it in onDestroyView and then sets its
    // Unbinder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.shoppingCartView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
  }
}
