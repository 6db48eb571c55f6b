/*
 * Looks up each DesignerInfoActivity view by id in the given root view and stores it in the
 * matching activity field. The star and overflow views also get debouncing click listeners that
 * forward to the activity's onViewClicked. Those two views are kept here so unbind can detach
 * their listeners later. unbind sets every bound field back to null, and it may run only once.
 */
package com.mivovio.mivovio.activity.designer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.expand.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.leochuan.AutoPlayRecyclerView;

/**
 * DesignerInfoActivity界面布局文件的Unbinder类
 *
 */

public class DesignerInfoActivity_ViewBinding implements Unbinder {
  private DesignerInfoActivity target;

  /**
   * Held only so unbind can remove the listeners attached in the constructor.
   */
  private View starClickView;
  private View overflowClickView;

  public DesignerInfoActivity_ViewBinding(final DesignerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.backgroundRecyclerView = Utils.findRequiredViewAsType(source, R.id.background_recycler_view, "field 'backgroundRecyclerView'", AutoPlayRecyclerView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    // The star view is looked up once and used both for the typed field and for the click
    // listener. A missing id makes the lookup throw, and the message uses the given description.
    view = Utils.findRequiredView(source, R.id.star_view, "field 'starView' and method 'onViewClicked'");
    target.starView = Utils.castView(view, R.id.star_view, "field 'starView'", ImageView.class);
    starClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after one it has
    // just handled, and passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.brandTextView = Utils.findRequiredViewAsType(source, R.id.brand_text_view, "field 'brandTextView'", TextView.class);
    target.styleTextView = Utils.findRequiredViewAsType(source, R.id.style_text_view, "field 'styleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", ExpandableTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Same pattern as the star view: one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.overflow_view, "field 'overflowView' and method 'onViewClicked'");
    target.overflowView = Utils.castView(view, R.id.overflow_view, "field 'overflowView'", ImageView.class);
    overflowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  @Override
  public void unbind() {
    DesignerInfoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.backgroundRecyclerView = null;
    target.draweeView = null;
    target.starView = null;
    target.brandTextView = null;
    target.styleTextView = null;
    target.descriptionTextView = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.overflowView = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    starClickView.setOnClickListener(null);
    starClickView = null;
    overflowClickView.setOnClickListener(null);
    overflowClickView = null;
  }
}
