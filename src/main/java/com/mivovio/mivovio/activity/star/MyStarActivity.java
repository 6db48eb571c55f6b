/*
 * Hosts a tabbed pager of the user's followed people: the pager adapter supplies the pages, the
 * tab layout mirrors them, and the title bar's close button ends the screen.
 */
package com.mivovio.mivovio.activity.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.pager.MyStarPagerAdapter;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public class MyStarActivity extends BaseCommonActivity {
  TitleBarView titleBar;
  TabLayout tabLayout;
  ViewPager viewPager;
  /**
   * Configure information to start activity.
   *
   * @param context The context where this activity start from.
   * @return The intent to start this activity.
   */
  public static Intent getStartIntent(Context context) {
    return new Intent(context, MyStarActivity.class);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_my_star;
  }

  @Override protected void initData(Bundle savedInstanceState) {

  }

  @Override protected void initView(Bundle savedInstanceState) {
    // Fills titleBar, tabLayout and viewPager through MyStarActivity_ViewBinding; these fields
    // stay null until this call.
    ButterKnife.bind(this);

    titleBar.setCloseClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    viewPager.setAdapter(new MyStarPagerAdapter(getSupportFragmentManager()));
    // Creates one tab per adapter page and takes the tab titles from the adapter.
    tabLayout.setupWithViewPager(viewPager);

    tabLayout.addOnTabSelectedListener(new EmptyTabListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches pages without the slide animation when a tab is picked.
        viewPager.setCurrentItem(tab.getPosition(), false);
      }
    });
  }

  @Override protected void loadData(Bundle savedInstanceState) {

  }
}
