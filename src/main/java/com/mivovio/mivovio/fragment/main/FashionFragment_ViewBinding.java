/*
 * Assigns FashionFragment's TabLayout and ViewPager and attaches debounced click listeners to the
 * fab, search and message views. The listeners are detached again in unbind. All three listeners
 * call the same onViewClicked with the tapped view, and that method picks its action by the view's
 * id. Each required lookup throws if its id is missing or its type does not match.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.google.android.material.tabs.TabLayout;

public class FashionFragment_ViewBinding implements Unbinder {
  private FashionFragment target;

  /**
   * These references exist only so that unbind can remove the listeners it added.
   */
  private View addCircleFabView;
  private View searchView;
  private View messageView;

  public FashionFragment_ViewBinding(final FashionFragment target, View source) {
    this.target = target;

    target.mTabLayout =
        Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager =
        Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.add_circle_fab, "method 'onViewClicked'");
    addCircleFabView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // p0 is the tapped view; its id selects the branch in onViewClicked.
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  public void unbind() {
    FashionFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners stops them from calling onViewClicked once the view fields have been
    // cleared.
    addCircleFabView.setOnClickListener(null);
    addCircleFabView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
