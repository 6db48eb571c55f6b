/*
 * Binds MyStarActivity's title bar, tab layout and pager fields to views under the given root, and
 * sets them back to null on unbind.
 */
package com.mivovio.mivovio.activity.star;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public class MyStarActivity_ViewBinding implements Unbinder {
  private MyStarActivity target;

  /**
   * Each lookup throws if its id is missing or the view has another type, naming the field in the
   * message.
   */
  public MyStarActivity_ViewBinding(MyStarActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyStarActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
