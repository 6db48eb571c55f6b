/*
 * Supplies the three fashion pages to a ViewPager, with titles from TITLES, whose length sets the
 * page count. As a state adapter, it destroys pages that leave view and keeps only their saved
 * state. getItem builds a fresh fragment each time one is needed.
 */
package com.mivovio.mivovio.pager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivovio.mivovio.fragment.main.FashionListFragment;
import com.mivovio.mivovio.fragment.main.FashionerFollowFragment;

/**
 * Pages of the fashion tab: followed authors, then the circles of fashioners (type "2") and of
 * designers (type "3").
 */
public class FashionPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"关注", "达人", "设计师"};

    /**
     * Only the current page reaches resumed; the others stay started and so must not rely on
     * onResume to load.
     */
    public FashionPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FashionerFollowFragment.newInstance();
            case 1:
                return FashionListFragment.newInstance("2");
            // Any position past 1 gets the designers list.
            default:
                return FashionListFragment.newInstance("3");
        }
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged after a login or logout makes all
     * pages anew for the new user.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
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
