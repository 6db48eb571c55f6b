/*
 * Supplies the two tabs of the collections screen, where the position alone chooses the fragment
 * and TITLES gives the count and the labels.
 */
package com.mivovio.mivovio.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.activity.collect.CollectNewsFragment;
import com.mivovio.mivovio.activity.collect.MyCollectGoodsFragment;

/**
 * Pages of my collections: collected goods, then collected news.
 */
public class MyCollectPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length is the page count, so a third title would give a third page that getItem fills
     * with the news list.
     */
    private static final String[] TITLES = {"商品", "资讯"};

    public MyCollectPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the news list.
        if (position == 0) {
            return MyCollectGoodsFragment.newInstance();
        }
        return CollectNewsFragment.newInstance();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
