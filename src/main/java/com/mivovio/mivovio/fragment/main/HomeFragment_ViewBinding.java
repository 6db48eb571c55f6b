/*
 * Does the view lookups and click wiring for HomeFragment on the inflated layout. It fills the
 * fragment's shoppingCartView, mViewPager and mTabLayout fields and routes clicks on the cart, QR
 * and search views to onViewClicked. It keeps its own references to the three clickable views, so
 * unbind can remove their listeners after clearing the fragment's fields.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.google.android.material.tabs.TabLayout;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View shoppingCartClickView;
  private View qrClickView;
  private View searchClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the string names the field
    // and method for that failure message.
    view = Utils.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView' and method 'onViewClicked'");
    target.shoppingCartView = Utils.castView(view, R.id.shopping_cart_view, "field 'shoppingCartView'", ImageView.class);
    shoppingCartClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only get fields and no click handling, so unbind clears them without
    // touching any listeners.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.qr_view, "method 'onViewClicked'");
    qrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so any later call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingCartView = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
    qrClickView.setOnClickListener(null);
    qrClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
