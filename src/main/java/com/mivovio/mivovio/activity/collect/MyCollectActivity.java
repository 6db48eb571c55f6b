/*
 * Shows the user's collections as tabbed pages: MyCollectPagerAdapter supplies the pages, the
 * TabLayout mirrors them, and the close button finishes the activity. Nothing is loaded here, so
 * loadData is empty.
 */
package com.mivovio.mivovio.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ui.pager.MyCollectPagerAdapter;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public class MyCollectActivity extends BaseCommonActivity {

    TitleBarView titleBar;
    TabLayout tabLayout;
    ViewPager viewPager;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCollectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        viewPager.setAdapter(new MyCollectPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager already links tabs and pages; this extra listener makes a tab tap
        // jump straight to its page without the scroll animation.
        tabLayout.addOnTabSelectedListener(new EmptyTabListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }
}
