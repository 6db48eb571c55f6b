/*
 * Supplies five home pages with titles from TITLES, whose length is the page count. getItem tests
 * the two fixed positions first and lets every other position fall through to the category list.
 * Built pages stay in the FragmentManager, so getItem runs only for a position that has none yet.
 */
package com.mivovio.mivovio.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivovio.mivovio.fragment.main.CategoryCardFragment;
import com.mivovio.mivovio.fragment.main.NewestCardFragment;
import com.mivovio.mivovio.fragment.main.VideoFragment;

/**
 * Pages of the home tab: the newest cards, one card list per category type 1 to 3, then the
 * videos (HomeFragment's search maps pages 0 to 4).
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"最新", "时尚", "美容", "生活", "视频"};

    public MainPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed, so only it loads and takes tab-click events.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NewestCardFragment.newInstance();
        }
        // Because position 4 is checked before the fallback, the category branch only sees 1 to 3.
        // Adding a title moves the video page, so this number must change with it.
        if (position == 4) {
            return VideoFragment.newInstance();
        }
        // Page n shows category type n, the type CategoryCardFragment requests and titles.
        return CategoryCardFragment.newInstance(position);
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
