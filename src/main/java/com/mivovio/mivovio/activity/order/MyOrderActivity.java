/*
 * Shows the user's orders in tabbed pages and opens on the page that matches the order type given
 * in the intent. The pager gets an OrderPagerAdapter, and the tab layout is linked to it after the
 * starting page has been set.
 */
package com.mivovio.mivovio.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ui.pager.OrderPagerAdapter;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public class MyOrderActivity extends BaseCommonActivity {

  private static final String EXTRA_TYPE = "type.extra";

  /**
   * type starts at 1, with 1 opening the first page.
   */
  public static Intent newIntent(Context context, int type) {
    Intent intent = new Intent(context, MyOrderActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    return intent;
  }

  TitleBarView titleBar;
  TabLayout tabLayout;
  ViewPager viewPager;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());

    // A missing extra defaults to 1, which is the first page.
    int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
    viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
    // The starting page is set before the tabs are linked, so setupWithViewPager selects the
    // matching tab.
    viewPager.setCurrentItem(getPageIndex(type));
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new EmptyTabListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tab taps switch pages without the scroll animation.
        viewPager.setCurrentItem(tab.getPosition(), false);
      }
    });
  }

  // Order types start at 1, pages at 0
  private int getPageIndex(int type) {
    // For example, type 3 gives page index 2.
    return type - 1;
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {

  }
}
